/*
 * Shows the phone's contacts as an alphabetical list with letter headers, a letter side bar and a
 * search box, and returns the tapped contact to the caller. loadContacts reads the contacts on an
 * IO thread. buildSectionedList then drops any numbers passed in the "phones" extra, sorts by
 * first letter and inserts a header row before each letter. showContacts puts the result into the
 * adapter and side bar on the main thread. The contacts field holds that grouped list and is
 * shared by search, selection and the side bar; typing filters it into filteredContacts, and
 * clearing the query restores it.
 */
package com.quadatro.lease.module.lease;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.ContactInfo;
import com.quadatro.lease.module.lease.adapter.ChooseContactAdapter;
import com.quadatro.lease.utils.ContactUtils;
import com.quadatro.lease.utils.SoftKeyboardStateHelper;
import com.quadatro.lease.widget.EditTextView;
import com.quadatro.lease.widget.IndexSideBar;
import com.jude.utils.JUtils;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChooseContactActivity extends BaseActivity {
    /**
     * Set by loadContacts and unsubscribed in onDestroy, so a read still running does not deliver
     * into a destroyed screen.
     */
    private Subscription subscription;

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sideBar)
    IndexSideBar sideBar;
    @BindView(R.id.country_dialog)
    TextView countryDialog;
    @BindView(R.id.et_search)
    EditTextView etSearch;
    @BindView(R.id.ll_search_tip)
    LinearLayout llSearchTip;
    @BindView(R.id.iv_search_tip_icon)
    ImageView ivSearchTipIcon;

    private ChooseContactAdapter adapter;
    /**
     * The grouped list after loading, header rows included; search filters from it and selection
     * returns it whole.
     */
    private ArrayList<ContactInfo> contacts = new ArrayList<>();
    /**
     * Search results, cleared and refilled on each non-empty query.
     */
    private ArrayList<ContactInfo> filteredContacts = new ArrayList<>();
    /**
     * Distinct upper-case letters in list order, handed to the side bar.
     */
    private ArrayList<String> sectionLetters = new ArrayList<>();
    /**
     * Numbers to leave out, split from the comma-separated "phones" extra, so "111,222" gives two
     * entries. It stays null when the extra is absent, which turns filtering off.
     */
    private String[] excludedPhones;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_choose_contact_layout;
    }

    @Override
    protected void initData() {
        initTitleBar();
        setTitleText("联系人");

        if (getIntent() != null) {
            if (getIntent().getStringExtra("phones") != null) {
                excludedPhones = getIntent().getStringExtra("phones").split(",");
            }
        }
    }

    @Override
    protected void initView() {
        // Loading is asynchronous, so the adapter below starts with the empty contacts list and
        // showContacts fills it later.
        loadContacts();

        adapter = new ChooseContactAdapter(contacts);
        adapter.bindToRecyclerView(rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Type 1 is the item type buildSectionedList gives header rows, so those are the rows
        // pinned at the top while scrolling.
        PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(1)
            .enableDivider(false)
            .create();
        rvList.addItemDecoration(decoration);
        adapter.setEmptyView(createEmptyView("无联系人~"));
        adapter.setOnItemClickListener(this::onContactSelected);

        adapter.setNewData(contacts);

        // 初始化右侧边栏 IndexBar
        sideBar.setTextView(countryDialog);
        // Touching a letter on the side bar moves that letter's first row to the top of the list.
        sideBar.setOnTouchingLetterChangedListener(this::scrollToLetter);

        new SoftKeyboardStateHelper(getContentView()).addListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                toggleSearchTip(true);
            }

            @Override
            public void onKeyboardHidden() {
                // Focus is cleared when the keyboard closes, so the search box does not keep the
                // cursor.
                toggleSearchTip(false);
                etSearch.clearFocus();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query re-sorts and restores the full list and rebuilds the side bar
                // letters from each row's first letter.
                if (s.length() == 0) {
                    Collections.sort(contacts, new PinyinComparator());
                    adapter.setNewData(contacts);
                    adapter.setIndexData(contacts);
                    if (contacts.size() > 0) {
                        sectionLetters.clear();
                        for (ContactInfo info : contacts) {
                            if (!sectionLetters.contains(info.getFirstLetter().toUpperCase())) {
                                sectionLetters.add(info.getFirstLetter().toUpperCase());
                            }
                        }

                        sideBar.setDataResource(sectionLetters.toArray(new String[sectionLetters.size()]));
                    }
                } else {
                    // Matching is a case-sensitive substring test on pinyin or name; for the query
                    // "zh", a contact whose pinyin contains "zh" is kept.
                    filteredContacts.clear();
                    for (ContactInfo info : contacts) {
                        if (info.getPinyin().contains(s.toString()) || info.getName().contains(s.toString())) {
                            filteredContacts.add(info);
                        }
                    }

                    Collections.sort(filteredContacts, new PinyinComparator());
                    adapter.setNewData(filteredContacts);
                    adapter.setIndexData(filteredContacts);
                    // When nothing matches, the side bar keeps the letters of the previous list.
                    if (filteredContacts.size() > 0) {
                        sectionLetters.clear();
                        for (ContactInfo info : filteredContacts) {
                            if (!sectionLetters.contains(info.getFirstLetter().toUpperCase())) {
                                sectionLetters.add(info.getFirstLetter().toUpperCase());
                            }
                        }

                        sideBar.setDataResource(sectionLetters.toArray(new String[sectionLetters.size()]));
                    }
                }
            }
        });
    }

    /**
     * For a contact row, sends name, phone and a bundle back to the caller as RESULT_OK, then
     * closes the screen.
     */
    private void onContactSelected(BaseQuickAdapter adapter, View view, int position) {
        ContactInfo info = (ContactInfo)adapter.getData().get(position);
        // A letter header row (item type 1) is no contact to choose.
        if (info.getItemType() == 1) return;

        Bundle bundle = new Bundle();
        // contacts is the grouped list at this point, so the caller receives header rows along
        // with the contacts under "all".
        bundle.putSerializable("all", contacts);
        setResult(Activity.RESULT_OK,
                new Intent().putExtra("name", info.getName())
                        .putExtra("phone", info.getPhone())
                        .putExtra("bundle", bundle));
        finish();
    }

    private void scrollToLetter(String s) {
        // Does nothing before data has loaded or while the list is empty.
        if (adapter == null || adapter.getData().size() <= 0) {
            return;
        }

        // getPositionForLetter returns -1 for a letter not in the current list, and then no scroll
        // happens.
        int position = adapter.getPositionForLetter(s);
        if (position != -1) {
            scrollToPosition(position);
        }
    }

    /**
     * Tapping either the search box or the tip laid over it focuses the box and calls its
     * showSoftInput.
     */
    @OnClick({R.id.et_search, R.id.ll_search_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_search:
            case R.id.ll_search_tip: {
                etSearch.requestFocus();
                etSearch.showSoftInput(this);
                break;
            }
        }
    }

    private void scrollToPosition(int position) {
        if (position != -1) {
            // scrollToPosition alone only brings the row into view; scrollToPositionWithOffset
            // with offset 0 then aligns it with the top of the list.
            rvList.scrollToPosition(position);
            ((LinearLayoutManager)rvList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    private void loadContacts() {
        showLoading("读取中...");
        // Reading and grouping run on an IO thread, and the result is delivered on the main
        // thread, where the adapter and side bar may be touched. On error only the loading
        // indicator is dismissed, and the list stays empty.
        subscription = Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                fetchContacts((Subscriber)o);
            }
        }).flatMap(new Func1() {
            @Override
            public Object call(Object o) {
                return buildSectionedList((ArrayList)o);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<ContactInfo>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(ArrayList<ContactInfo> data) {
                        showContacts(data);
                    }
                });
    }

    /**
     * Emits the whole phone contact list once and completes, so flatMap runs buildSectionedList a
     * single time.
     */
    private void fetchContacts(Subscriber subscriber) {
        subscriber.onNext(ContactUtils.getPhoneContacts(this));
        subscriber.onCompleted();
    }

    private Observable buildSectionedList(ArrayList<ContactInfo> contacts) {
        ArrayList<ContactInfo> filteredContacts = new ArrayList<>();
        // Numbers are matched exactly against the excluded list; with no "phones" extra the list
        // passes through unfiltered.
        if (excludedPhones != null && excludedPhones.length > 0) {
            for (ContactInfo info : contacts) {
                if (!Arrays.asList(excludedPhones).contains(info.getPhone())) {
                    filteredContacts.add(info);
                }
            }

            contacts = filteredContacts;
        }

        Collections.sort(contacts, new PinyinComparator());
        ArrayList<ContactInfo> groupedList = new ArrayList<>();
        // Example: sorted first letters a, a, b give the rows header A, contact, contact, header
        // B, contact. Letters are upper-cased before comparing, so "a" and "A" share one header.
        if (contacts != null && contacts.size() > 0) {
            ContactInfo firstContact = contacts.get(0);
            ContactInfo sectionContact = new ContactInfo();
            sectionContact.setItemType(1);
            sectionContact.setTypeTitle(firstContact.getFirstLetter().toUpperCase());
            groupedList.add(sectionContact);

            for (ContactInfo contact : contacts) {
                if (!contact.getFirstLetter().toUpperCase().equals(sectionContact.getTypeTitle())) {
                    sectionContact = new ContactInfo();
                    sectionContact.setItemType(1);
                    sectionContact.setTypeTitle(contact.getFirstLetter().toUpperCase());
                    groupedList.add(sectionContact);
                }

                // 设置首字母，供侧边栏索引使用
                contact.setTypeTitle(contact.getFirstLetter().toUpperCase());

                groupedList.add(contact);
            }
        }

        return Observable.just(groupedList);
    }

    /**
     * Replaces contacts with the grouped list and rebuilds the side bar from typeTitle, which
     * header and contact rows both carry; the example above yields A, B.
     */
    private void showContacts(ArrayList<ContactInfo> data) {
        contacts = data;
        adapter.setNewData(contacts);

        adapter.setIndexData(contacts);

        if (contacts.size() > 0) {
            sectionLetters.clear();
            for (ContactInfo info : contacts) {
                if (!sectionLetters.contains(info.getTypeTitle().toUpperCase())) {
                    sectionLetters.add(info.getTypeTitle().toUpperCase());
                }
            }

            sideBar.setDataResource(sectionLetters.toArray(new String[sectionLetters.size()]));
        }
    }

    /**
     * Orders contacts by first letter, with "@" ahead of every other letter and "#" after every
     * other. For example, first letters B, @, #, A sort to @, A, B, #. Equal letters compare as 0,
     * so Collections.sort, being stable, keeps their earlier order.
     */
    public class PinyinComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            ContactInfo contact_1 = (ContactInfo)o1;
            ContactInfo contact_2 = (ContactInfo)o2;

            return compareContacts(contact_1, contact_2);
        }

        public int compareContacts(ContactInfo contact_1, ContactInfo contact_2) {
            if (contact_1.firstLetter.equals(contact_2.firstLetter)) {
                return 0;
            } else if (contact_1.firstLetter.equals("@") || contact_2.firstLetter.equals("#")) {
                return -1;
            } else if (contact_1.firstLetter.equals("#") || contact_2.firstLetter.equals("@")) {
                return 1;
            } else {
                return contact_1.firstLetter.compareTo(contact_2.firstLetter);
            }
        }
    }

    /**
     * When shown, the tip slides left and fades out, then its icon is hidden and the hint goes on
     * the search box. The offset is -etWidth/2 + tipWidth/2 + JUtils.dip2px(10.0F); with a 600 px box
     * and a 200 px tip that is -200 px plus the JUtils term.
     */
    public void toggleSearchTip(boolean show) {
        if (show) {
            llSearchTip.animate()
                    .translationX(-etSearch.getMeasuredWidth() / 2 + llSearchTip.getMeasuredWidth() / 2 + JUtils.dip2px(10.0F))
                    .alpha(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ivSearchTipIcon.setVisibility(View.GONE);
                            etSearch.setHint("搜索联系人");
                        }
                    })
                    .start();
        } else {
            // While the box holds text the tip stays hidden, so closing the keyboard after typing
            // does not cover the query.
            if (etSearch.getText().length() > 0) {
                return;
            }

            ivSearchTipIcon.setVisibility(View.VISIBLE);
            etSearch.setHint("");
            // An empty listener replaces the one set when showing. ViewPropertyAnimator keeps its
            // listener across animations, so without this the return animation would hide the icon
            // and set the hint again when it ends.
            llSearchTip.animate().translationX(0).alpha(1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                }
            }).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // subscription is assigned by loadContacts during initView; unsubscribing drops any result
        // that arrives after destruction.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
