/*
 * ResponseEntity whose data is a list. It adds the server's "hasmore" flag and a paging check that
 * combines that flag with the page counters.
 */
package net.dravator.brilenor.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListResponseEntity<T> extends ResponseEntity<List<T>> {

    @SerializedName("hasmore")
    private int hasMore;

    public boolean isHasMore() {
        // Only the value 1 counts as true; 0, 2 or any other value gives false.
        return this.hasMore == 1;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    // Falls back to the "hasmore" flag when the server reports no page count
    public boolean hasMore() {
        if(this.totalpage == 0){
            return isHasMore();
        }else{
            // Example: totalpage 3, currentpage 3 and 20 items with pagecount 20 gives true
            // because a full page came back. With 12 items it gives false, and null data counts as
            // false.
            return (this.currentpage < this.totalpage) || (this.data instanceof List ? this.data.size() >= this.pagecount : false);
        }

    }
}
