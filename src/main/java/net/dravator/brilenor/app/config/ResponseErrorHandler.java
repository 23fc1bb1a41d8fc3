/*
 * Turns any failed request into a short toast. The throwable's type picks a string resource, and
 * HTTP errors are further mapped by status code. The context from each call is kept in a field so
 * the HTTP helper can read resources.
 */
package net.dravator.brilenor.app.config;

import android.content.Context;
import android.net.ParseException;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.utils.HToast;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;

import retrofit2.HttpException;

import timber.log.Timber;

public class ResponseErrorHandler implements ResponseErrorListener {

    private Context context;

    @Override
    public void handleResponseError(Context context, Throwable t) {
        // Stored because httpErrorMessage reads strings through it; each call overwrites it.
        this.context = context;
        Timber.tag("Catch-Error").d(t.getMessage());

        // The default text for a throwable that matches none of the branches below.
        String error = this.context.getString(R.string.unknown_mistake);

        if (t instanceof UnknownHostException) {
            error = this.context.getString(R.string.unknown_host);
        } else if (t instanceof SocketTimeoutException) {
            error = this.context.getString(R.string.socket_time_out);
        } else if (t instanceof HttpException) {
            error = httpErrorMessage((HttpException) t);
        } else if (t instanceof com.google.gson.JsonParseException || t instanceof ParseException || t instanceof JSONException || t instanceof com.google.gson.JsonIOException) {
            error = this.context.getString(R.string.data_exception);

        }
        HToast.showShort(error);


    }


    /**
     * Maps 500, 404, 403 and 307 to their own strings; any other code keeps the exception's own
     * message, so a 401 shows the text from HttpException.message().
     */
    private String httpErrorMessage(HttpException ex) {
        String message = ex.message();
        if (ex.code() == 500) {
            message = context.getString(R.string.http_exception_500);
        } else if (ex.code() == 404) {
            message = context.getString(R.string.http_exception_404);
        } else if (ex.code() == 403) {

            message = context.getString(R.string.http_exception_403);
        } else if (ex.code() == 307) {
            message = context.getString(R.string.http_exception_307);
        }
        return message;
    }

}
