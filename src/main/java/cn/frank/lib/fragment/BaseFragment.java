/*
 * A Fragment base that inflates a subclass's layout and binds its ButterKnife fields. It then
 * hands control to two hooks: initData, run once per created view, and lazyLoad, run from both
 * onCreateView and setUserVisibleHint. isInit, isVisible and isLoad are the shared state those
 * hooks read to decide whether loading should run now.
 */
package cn.frank.lib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Lazy-loading fragment: inflates getChildViewLayoutRes(), binds ButterKnife, calls initData, then
 * lazyLoad once the view is made and again whenever the fragment becomes visible. Subclasses guard
 * lazyLoad with isInit / isVisible / isLoad.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Filled in onAttach with the context the fragment is attached to.
     */
    protected Context mContext;
    // Disposed with the fragment in onDestroy.
    protected final CompositeDisposable mSubscriptions = new CompositeDisposable();
    protected boolean isInit;
    protected boolean isVisible;
    protected boolean isLoad;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getChildViewLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initData(savedInstanceState);
        // Set only after initData has run, so a lazyLoad that sees isInit true knows the view and
        // bound fields exist.
        isInit = true;
        // Read from the current hint, because setUserVisibleHint may already have run before the
        // view existed.
        isVisible = getUserVisibleHint();
        lazyLoad();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // lazyLoad runs here even when isInit is still false, that is before onCreateView, so it
        // must check isInit before touching views.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the ButterKnife-bound fields of this view before the fragment's view is torn
        // down.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mSubscriptions.dispose();
        super.onDestroy();
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void lazyLoad();

    @LayoutRes
    protected abstract int getChildViewLayoutRes();
}
