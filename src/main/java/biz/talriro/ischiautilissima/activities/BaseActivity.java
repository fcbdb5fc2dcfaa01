/*
 * Base activity that stores the shared Ischiautilissima application object in app, ready for
 * subclasses after super.onCreate.
 */
package biz.talriro.ischiautilissima.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import biz.talriro.ischiautilissima.Ischiautilissima;

public class BaseActivity extends FragmentActivity {
    public Ischiautilissima app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (Ischiautilissima) getApplication();
    }
}
