package com.symerel.utillib.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewbinding.ViewBinding;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.ParameterizedType;

/**
 * Activity whose content is the ViewBinding VB, made through VB's generated inflate method. Owns
 * the loading dialog that its fragments share.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    protected VB binding;
    // Disposed with the activity in onDestroy.
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private AlertDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing BaseActivity.class stops the walk at the direct subclass, whose superclass type
        // argument names VB. That class's generated inflate(LayoutInflater) is called.
        binding = inflateBinding(this, BaseActivity.class, new Class<?>[]{LayoutInflater.class}, getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * @param dark true for dark status bar text (on a light bar), false for light text
     */
    public void setStatusBarTextColor(boolean dark) {
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(dark);
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    /**
     * Shows the loading dialog with this text (its android.R.id.message view); while it is
     * showing, only the text changes.
     */
    public void showLoading(String text) {
        if (loadingDialog == null) {
            // The dialog is built with a message so that it lays out its message view, which later
            // setMessage calls only update. Without cancelling, the user cannot close it with
            // back, only through cancelLoading.
            loadingDialog = new AlertDialog.Builder(this).setMessage(text).setCancelable(false).create();
        }
        loadingDialog.setMessage(text);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void cancelLoading() {
        if (loadingDialog != null) {
            // dismiss keeps the dialog, so the next showLoading reuses it.
            loadingDialog.dismiss();
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Calls the static inflate(types) of the ViewBinding class given as the type argument where
     * owner's class extends base.
     */
    @SuppressWarnings("unchecked")
    static <T extends ViewBinding> T inflateBinding(Object owner, Class<?> base, Class<?>[] types, Object... args) {
        Class<?> type = owner.getClass();
        // owner's class must extend base somewhere, else the walk goes past Object and fails.
        while (type.getSuperclass() != base) {
            type = type.getSuperclass();
        }
        // The subclass directly under base must give a concrete binding class. A type variable
        // there makes this cast throw.
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // inflate is static, so it is invoked with no receiver.
            return (T) bindingClass.getMethod("inflate", types).invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate " + bindingClass.getName(), e);
        }
    }
}
