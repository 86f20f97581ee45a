/*
 * Butter Knife binding for FaceRecActivity. The constructor looks up seven views in the source
 * view by id and assigns them into the activity's package-visible fields. unbind clears those
 * fields and the stored target, so any later use of a bound field sees null.
 */
package com.quadatro.lease.module.comm;

import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.lease.R;
import com.quadatro.lease.widget.face.FaceView2;

public class FaceRecActivity_ViewBinding implements Unbinder {

  private FaceRecActivity target;

  @UiThread
  public FaceRecActivity_ViewBinding(FaceRecActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type. A layout change can therefore break the constructor.
    target.faceRecHint = Utils
        .findRequiredViewAsType(source, R.id.face_rec_hint, "field 'faceRecHint'", TextView.class);
    target.mSurfaceView = Utils
        .findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", SurfaceView.class);
    target.faceView = Utils.findRequiredViewAsType(source, R.id.faceView, "field 'faceView'", FaceView2.class);
    target.faceRecName = Utils
        .findRequiredViewAsType(source, R.id.face_rec_name, "field 'faceRecName'", TextView.class);
    target.faceRecId = Utils.findRequiredViewAsType(source, R.id.face_rec_id, "field 'faceRecId'", TextView.class);
    target.clRoot = Utils
        .findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceRecActivity target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faceRecHint = null;
    target.mSurfaceView = null;
    target.faceView = null;
    target.faceRecName = null;
    target.faceRecId = null;
    target.clRoot = null;
    target.tvTitle = null;
  }
}
