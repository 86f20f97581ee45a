/*
 * Gives every screen one fixed onCreate sequence of overridable hooks, a shared toolbar and title,
 * a single loading dialog and a destroy signal for Rx streams. The activity is handed to
 * AppManager before any hook runs. A screen that finishes itself in beforeInitViews therefore
 * stays registered but skips layout and binding. The toolbar, title TextView and right button are
 * looked up by fixed ids after setContentView. Layouts without them leave those fields null, and
 * the related methods then do nothing. onDestroy emits destroyEvent first, which ends every stream
 * wrapped by bindLifecycle, then closes the dialog and unbinds views.
 */
package com.quadatro.lease.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.quadatro.lease.R;
import com.quadatro.lease.utils.AppManager;
import com.quadatro.lease.utils.DialogUtil;
import com.quadatro.lease.utils.LogUtil;

import java.lang.ref.WeakReference;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * 所有页面的父类。onCreate 里按顺序调用：beforeInitViews（可以在这里 finish）→ 设置布局 getLayoutId →
 * ButterKnife 绑定 → 标题栏 initTitleBar → initParams → initData → initView / initViews → initRecyclerView →
 * initPresenter → initImmersionBar → initListeners。onDestroy 解绑 ButterKnife。
 * 每个页面都登记在 AppManager 的页面栈里。
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Points at this activity from onCreate on, so subclasses can pass it wherever a Context is
     * needed.
     */
    protected Context context;
    protected Toolbar toolbar;
    /**
     * Always the same object as toolbar after onCreate; kept as the view that initStatusBar hands
     * to ImmersionBar.titleBar.
     */
    protected View titleBarView;
    private TextView titleTextView;
    private TextView rightButton;
    private Unbinder unbinder;
    /**
     * At most one dialog per screen: showLoading only creates one when none is showing, and
     * dismissLoading always clears the field.
     */
    private Dialog loadingDialog;
    /**
     * Emits once, in onDestroy; bindLifecycle uses it through takeUntil to end wrapped streams.
     */
    private final PublishSubject<Void> destroyEvent = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Registration comes before beforeInitViews, so even a screen that finishes right away has
        // been passed to AppManager.
        AppManager.getInstance().addActivity(new WeakReference<>(this));
        beforeInitViews();
        // A subclass that called finish() in beforeInitViews stops here: no layout is set, nothing
        // is bound, no other hook runs, and unbinder stays null.
        if (isFinishing()) {
            return;
        }
        setContentView(getLayoutId());
        // Binding must follow setContentView, because ButterKnife looks the annotated views up in
        // the layout just set.
        unbinder = ButterKnife.bind(this);
        // All three ids are optional; a layout without them leaves the matching field null.
        toolbar = findViewById(R.id.toolbar);
        titleBarView = toolbar;
        titleTextView = findViewById(R.id.activity_title_tv);
        rightButton = findViewById(R.id.toolbar_right);
        // Runs before the subclass hooks, so they already find the support ActionBar installed
        // when the layout has a toolbar.
        initTitleBar();
        initParams();
        initData();
        initView();
        initViews();
        initRecyclerView();
        initPresenter();
        initImmersionBar();
        initListeners();
    }

    /**
     * 布局；没有重写它的页面用 getLayoutResId
     */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    /**
     * Returns 0 unless overridden; a subclass must override this or getLayoutId to give
     * setContentView a real layout.
     */
    protected int getLayoutResId() {
        return 0;
    }

    /**
     * Runs before any layout exists, so views and toolbar are still null here.
     */
    protected void beforeInitViews() {
    }

    protected void initParams() {
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initRecyclerView() {
    }

    protected void initPresenter() {
    }

    protected void initImmersionBar() {
    }

    protected void initListeners() {
    }

    /**
     * 把布局里的 toolbar 设为 ActionBar，左上角返回由 ActionBar 交给 onOptionsItemSelected(home)，默认关闭页面。可以多次调用
     */
    protected void initTitleBar() {
        // Returns early when there is no toolbar or an ActionBar is already installed; this check
        // is what makes repeated calls harmless.
        if (toolbar == null || getSupportActionBar() != null) {
            return;
        }
        setSupportActionBar(toolbar);
        // Hides the ActionBar's own title, so the layout's title TextView, fed by setTitle, is the
        // only one shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.icon_back);
    }

    protected void initToolbar() {
        initTitleBar();
    }

    protected void setupToolbar() {
        initTitleBar();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    protected void setTitleText(String title) {
        setTitle(title);
    }

    protected void setToolbarTitle(String title) {
        setTitle(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeps the activity title and also copies it into the toolbar's title TextView when one
        // exists; setTitleText and setToolbarTitle both end here.
        super.setTitle(title);
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    protected void showBackButton() {
        initTitleBar();
        // Checked because initTitleBar installs no ActionBar when the layout has no toolbar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 标题栏右侧按钮：文字和图标，show 为 false 时隐藏
     */
    protected void setRightButton(boolean show, String text, @DrawableRes int icon) {
        if (rightButton == null) {
            return;
        }
        // Passing 0 as icon clears the left drawable, which gives a text-only button.
        rightButton.setVisibility(show ? View.VISIBLE : View.GONE);
        rightButton.setText(text);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }

    protected void setRightButtonListener(View.OnClickListener listener) {
        if (rightButton != null) {
            rightButton.setOnClickListener(listener);
        }
    }

    protected void initStatusBar() {
        initStatusBar(this);
    }

    /**
     * 沉浸式状态栏，标题栏留出状态栏的高度
     */
    protected void initStatusBar(Activity activity) {
        ImmersionBar bar = ImmersionBar.with(activity).statusBarDarkFont(true, 0.2f);
        if (titleBarView != null) {
            bar.titleBar(titleBarView);
        }
        // init() must come last so the dark-font setting and the optional titleBar padding are
        // applied together.
        bar.init();
    }

    protected void setupWindow() {
        // ADJUST_PAN shifts the window up instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    protected void releaseResources() {
        dismissLoading();
    }

    /**
     * 列表为空时显示的视图，msg 是提示文字
     */
    protected View createEmptyView(String msg) {
        // The cast requires the layout's root to be a TextView; it is inflated with no parent, so
        // its layout_ attributes are dropped and the receiving list decides its size.
        TextView emptyView = (TextView) inflateView(this, R.layout.layout_empty_view);
        emptyView.setText(msg);
        return emptyView;
    }

    protected View inflateEmptyView(String msg) {
        return createEmptyView(msg);
    }

    public View getEmptyView(String msg) {
        return createEmptyView(msg);
    }

    protected View inflateView(Context context, @LayoutRes int layoutRes) {
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }

    protected View findView(View parent, @IdRes int id) {
        return parent.findViewById(id);
    }

    protected View getContentView() {
        // Returns the root of the layout given to setContentView, or null before any layout is
        // set.
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    protected View getRootView() {
        return getContentView();
    }

    protected void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this);
    }

    public void showLoading() {
        showLoading("");
    }

    public void showLoading(String msg) {
        // A new dialog is only made when none is on screen, so nested calls share one dialog; a
        // second call with another msg leaves the showing text unchanged.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = DialogUtil.showProgressDialog(this, msg);
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was already gone, so the next showLoading always builds a
        // fresh one.
        loadingDialog = null;
    }

    public void showContent() {
        dismissLoading();
    }

    protected void registerActivity(Activity activity) {
        AppManager.getInstance().addActivity(new WeakReference<>(activity));
    }

    protected void addActivity(Activity activity) {
        registerActivity(activity);
    }

    protected void removeActivity(Class<?> clazz) {
        AppManager.getInstance().removeActivity(clazz);
    }

    protected void finishActivityByClass(Class<?> clazz) {
        AppManager.getInstance().finishActivity(clazz);
    }

    protected void closeActivity(Class<?> clazz) {
        finishActivityByClass(clazz);
    }

    /**
     * 让请求或定时器随页面销毁而停止，并在主线程回调
     */
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        // Example: a polling interval wrapped here stops emitting once onDestroy fires
        // destroyEvent, and until then its items reach subscribers on the main thread.
        return observable.takeUntil(destroyEvent).observeOn(AndroidSchedulers.mainThread());
    }

    protected void onPollEvent(Object event) {
        // Default only logs the event under the activity's simple class name; subclasses override
        // it to react.
        LogUtil.log(getClass().getSimpleName(), "poll " + event);
    }

    @Override
    protected void onDestroy() {
        // Emitted first so bound streams stop before views are unbound and cannot deliver into
        // released views.
        destroyEvent.onNext(null);
        dismissLoading();
        // Null when onCreate returned early after beforeInitViews finished the screen.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
