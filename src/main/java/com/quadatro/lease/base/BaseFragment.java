/*
 * Gives fragments a layout-binding lifecycle and a one-time lazyLoad. It fires once the fragment
 * is both resumed and visible to the user, whichever of onResume or setUserVisibleHint comes last.
 * lazyLoaded limits it to one call per instance, even when the view is destroyed and recreated.
 * Loading calls go to the hosting BaseActivity, so fragment and activity share one dialog.
 */
package com.quadatro.lease.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 的父类：加载 getLayoutId 布局，ButterKnife 绑定后调用 initView，
 * 第一次对用户可见时调用 lazyLoad，销毁视图时解绑。
 */
public class BaseFragment extends Fragment {
    private Unbinder unbinder;
    private boolean lazyLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hint is true by default, so a fragment not driven by a pager loads on its first
        // resume.
        if (getUserVisibleHint()) {
            tryLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // In a pager the hint can arrive before the fragment is resumed; in that case onResume
        // triggers the load instead.
        if (isVisibleToUser && isResumed()) {
            tryLazyLoad();
        }
    }

    private void tryLazyLoad() {
        if (!lazyLoaded) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initView() {
    }

    protected void lazyLoad() {
    }

    public void showLoading() {
        ((BaseActivity) requireActivity()).showLoading();
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }

    public void showContent() {
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        // Closes the activity's shared dialog so it does not outlive this fragment's view.
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
