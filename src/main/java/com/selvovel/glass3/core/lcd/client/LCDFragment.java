/*
 * Wraps a caller's Fragment in a GlxssPresentationFragment: the view is inflated from the LCD
 * layout, and the wrapped fragment is added as a child into that layout's frame container.
 */
package com.selvovel.glass3.core.lcd.client;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvovel.glass3.core.R;

@SuppressLint("ValidFragment")
public class LCDFragment extends GlxssPresentationFragment {
    /**
     * Held directly and added as a child of this fragment when no child is yet in its container.
     */
    private Fragment childFragment;

    @SuppressLint("ValidFragment")
    public LCDFragment(Fragment childFragment) {
        this.childFragment = childFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.selvovel_platform_fragment_lcd_main, container, false);
        // Adding only when the container holds no fragment keeps the child from being added a
        // second time if the view is created again.
        if (getChildFragmentManager().findFragmentById(R.id.lcd_framelayout) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.lcd_framelayout, childFragment).commit();;
        }
        return view;
    }
}
