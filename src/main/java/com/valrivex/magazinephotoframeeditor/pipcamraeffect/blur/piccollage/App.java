/*
 * Holds process-wide static state for the app: frame point and mask lists, thumbnail names, view
 * sizes, a matrix and several references to the application context. The platform calls
 * attachBaseContext first, which installs MultiDex, and then onCreate. onCreate stores the same
 * application context in three static slots (ctx, appContext, application) and then initializes
 * Firebase with it. Every field is static, so any class can read or replace these values, and they
 * start again from their initializers only in a new process.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage;

import android.app.Application;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.google.firebase.FirebaseApp;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.model.AppsModel;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.module.framePointModel;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {

    public static Context application;
    public static Matrix preMatrix;
    public static ArrayList<AppsModel> appsModels = new ArrayList<>();
    public static List<String> list_zipname = new ArrayList<>();

    public static List<framePointModel> list_frmPoint = new ArrayList<>();
    public static List<framePointModel> list_frmPoint2 = new ArrayList<>();
    public static List<framePointModel> list_frmPoint3 = new ArrayList<>();
    public static List<framePointModel> list_frmPoint4 = new ArrayList<>();
    public static List<framePointModel> list_frmPoint5 = new ArrayList<>();

    public static List<String> frameThumb = new ArrayList<>();
    public static List<String> frameMask = new ArrayList<>();
    public static List<String> frameMask2 = new ArrayList<>();
    public static List<String> frameMask3 = new ArrayList<>();
    public static List<String> frameMask4 = new ArrayList<>();
    public static List<String> frameMask5 = new ArrayList<>();
    public static List<String> frameMobi = new ArrayList<>();

    public static int imageViewWidth;
    public static int imageViewHeight;
    public static int density;
    public static final float UPPER_SIZE_FOR_LOAD = 1500f;

    public static boolean isImageResized;
    public static Point mainViewSize;

    private static App instance;
    /**
     * Returns the Application object stored in onCreate, so it is null if read before onCreate has
     * run.
     */
    public static Context getApplication() {
        return application;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Public, so any caller can replace the context that getContext hands out; onCreate sets it to
     * the application context.
     */
    public static void setContext(Context context) {
        appContext = context;
    }

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("onStartCommand", "App");
        MultiDex.install(getApplicationContext());
        // ctx must be assigned before the Firebase call below, because that call is given ctx.
        ctx = getApplicationContext();
        setContext(getApplicationContext());
        instance = this;
        application = this;
        FirebaseApp.initializeApp(ctx);
    }
    static Context ctx;
    @Override
    protected void attachBaseContext(Context newBase){
        super.attachBaseContext(newBase);
        MultiDex.install(this);
    }

    /**
     * Returns ctx, which is null until onCreate has run.
     */
    public static Context getAppContext() {
        return ctx;
    }
}
