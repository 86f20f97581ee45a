/*
 * Carries one click's holder, view and join point in state slots 0 to 2 so the double-click aspect
 * can run the click body; run passes them to handleItemClick and returns null.
 */
package com.quadatro.lease.module.user.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImagePickerAdapter$SelectedPicViewHolder$AjcClosure1 extends AroundClosure {
    public ImagePickerAdapter$SelectedPicViewHolder$AjcClosure1(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] arguments) {
        Object[] state = this.state;
        ImagePickerAdapter.SelectedPicViewHolder.handleItemClick((ImagePickerAdapter.SelectedPicViewHolder) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
