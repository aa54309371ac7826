// Stand-in for Firebase ML Vision's on-device text recognizer (not served): only the members the app calls.
// There is no OCR model here: it recognizes no text (getText() "" and no blocks) and completes at once.
package com.google.firebase.ml.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.Collections;

public class FirebaseVisionTextRecognizer {

    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        if (image == null) {
            return Tasks.forException(new IllegalArgumentException("image is null"));
        }
        return Tasks.forResult(new FirebaseVisionText("", Collections.<FirebaseVisionText.TextBlock>emptyList()));
    }
}
