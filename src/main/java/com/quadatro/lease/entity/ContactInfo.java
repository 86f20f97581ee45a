/*
 * Serves as one row type in a multi-type contact list: a contact (itemType 0 by default) or a
 * letter header (itemType 1). Name, phone and pinyin are fixed at construction and never null,
 * since null input becomes an empty string.
 */
package com.quadatro.lease.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quadatro.lease.utils.Cn2Spell;

import java.io.Serializable;

/** A phone-book contact, or (item type 1) a letter header row of the contact list. */
public class ContactInfo implements Serializable, MultiItemEntity {
    private String name = "";
    private String phone = "";
    private String pinyin = "";
    /**
     * Public and mutable, unlike the other fields; setTypeTitle overwrites it for header rows.
     */
    public String firstLetter = "";
    private String typeTitle = "";
    private int itemType;

    public ContactInfo() {
    }

    /** The photo is not kept; pinyin and first letter ("#" for anything but A-Z) come from the name. */
    public ContactInfo(String photo, String name, String phone) {
        this.name = name == null ? "" : name;
        this.phone = phone == null ? "" : phone;
        this.pinyin = this.name.isEmpty() ? "" : Cn2Spell.getSpell(this.name);
        // Example: if getSpell returns "zhang" the letter is "Z", and "alice" gives "A"; an empty
        // name, or a spelling that starts with a digit or symbol, gives "#".
        String first = pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase();
        this.firstLetter = first.matches("[A-Z]") ? first : "#";
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    /** A header row (item type 1) also takes its title as its first letter, so it sorts with its section. */
    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
        // Order matters: call setItemType(1) before setTypeTitle, or the header keeps its old
        // first letter.
        if (itemType == 1) {
            firstLetter = typeTitle;
        }
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
