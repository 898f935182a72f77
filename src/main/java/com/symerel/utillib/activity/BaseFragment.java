package com.symerel.utillib.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Fragment whose view is the ViewBinding VB, ready in onViewCreated. It lives in a BaseActivity and
 * shares that activity's loading dialog and messages.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {
    protected VB binding;
    // Made with the view and disposed with it in onDestroyView.
    protected CompositeDisposable compositeDisposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the root to the fragment manager.
        binding = BaseActivity.inflateBinding(this, BaseFragment.class,
                new Class<?>[]{LayoutInflater.class, ViewGroup.class, boolean.class}, inflater, container, false);
        // A new set is made for each view, since a disposed CompositeDisposable disposes anything
        // added to it later.
        compositeDisposable = new CompositeDisposable();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        compositeDisposable.dispose();
        super.onDestroyView();
    }

    public void showLoading() {
        host().showLoading();
    }

    public void showLoading(String text) {
        host().showLoading(text);
    }

    public void cancelLoading() {
        host().cancelLoading();
    }

    public void showMessage(String message) {
        host().showMessage(message);
    }

    private BaseActivity<?> host() {
        // This throws when the fragment is detached, or when its activity is not a BaseActivity.
        return (BaseActivity<?>) requireActivity();
    }
}
