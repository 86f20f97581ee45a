/*
 * Maps ContactInfo items to two row layouts by item type: letter headers for type 1 and
 * name-plus-phone rows for type 0. A separate list holds the entries that letter lookups search.
 */
package com.quadatro.lease.module.lease.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机联系人列表：item type 1 是字母分组标题（被 PinnedHeaderItemDecoration 吸顶），其余是联系人
 */
public class ChooseContactAdapter extends BaseMultiItemQuickAdapter<ContactInfo, BaseViewHolder> {
    /**
     * 侧边栏字母定位用的数据，和列表当前显示的数据一致
     */
    private List<ContactInfo> indexData = new ArrayList<>();

    public ChooseContactAdapter(ArrayList<ContactInfo> data) {
        super(data);
        // These type values must be what ContactInfo.getItemType returns for contacts and for
        // letter headers.
        addItemType(0, R.layout.layout_lease_choose_contact_item);
        addItemType(1, R.layout.layout_lease_choose_contact_letter_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactInfo item) {
        if (item.getItemType() == 1) {
            helper.setText(R.id.tv_letter, item.getTypeTitle());
            // 分组标题不是联系人，点了不选
            helper.itemView.setClickable(false);
        } else {
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_phone, item.getPhone());
        }
    }

    public void setIndexData(List<ContactInfo> data) {
        // null becomes an empty list, so getPositionForLetter then returns -1 for every letter.
        indexData = data == null ? new ArrayList<>() : data;
    }

    /**
     * 字母对应的第一行（有分组标题时就是标题行）的位置，没有该字母时返回 -1
     */
    public int getPositionForLetter(String letter) {
        // Linear search for the first entry whose typeTitle matches ignoring case, so 'a' and 'A'
        // find the same entry. The result is a position in indexData.
        for (int i = 0; i < indexData.size(); i++) {
            if (indexData.get(i).getTypeTitle().equalsIgnoreCase(letter)) {
                return i;
            }
        }
        return -1;
    }
}
