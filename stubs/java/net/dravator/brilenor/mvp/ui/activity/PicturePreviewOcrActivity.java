// Stand-in for the picture library's OCR preview screen and its text-recognition engine (neither is
// in the tree): shows the taken picture; "Recognize" hands the text that the host or a test set with
// setRecognizer to PictureOcrResultHandlerActivity. Without a recognizer the text is empty.
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.ucap.xcycompanies.R;

public class PicturePreviewOcrActivity extends RxAppCompatActivity {

    public static final String IMAGE_PATH_EXTRA = "IMAGE_PATH_EXTRA";

    /** Turns a picture file into text. */
    public interface Recognizer {
        String recognize(String imagePath);
    }

    private static Recognizer recognizer;

    public static void setRecognizer(Recognizer r) {
        recognizer = r;
    }

    public static void showActivity(Context context, String imagePath) {
        Intent intent = new Intent(context, PicturePreviewOcrActivity.class);
        intent.putExtra(IMAGE_PATH_EXTRA, imagePath);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview_ocr);
        imagePath = getIntent().getStringExtra(IMAGE_PATH_EXTRA);
        ((ImageView) findViewById(R.id.iv_ocr_preview)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        findViewById(R.id.tv_ocr_recognize).setOnClickListener(v -> {
            String text = recognizer == null ? "" : recognizer.recognize(imagePath);
            PictureOcrResultHandlerActivity.Companion.showActivity(this, imagePath, text == null ? "" : text);
        });
    }
}
