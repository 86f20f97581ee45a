/*
 * Declares an empty, generic, abstract PagerAdapter subclass with no members.
 */
package com.github.belvirel.pageadapter;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentStatePagerAdapterEx<T> extends PagerAdapter {}
