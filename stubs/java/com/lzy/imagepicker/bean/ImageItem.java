// Stand-in for the ImagePicker fork's ImageItem (com.lzy.imagepicker, Uri-based; not served by the registry): only the members this app calls.
package com.lzy.imagepicker.bean;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One picked picture. Results travel as a Serializable list, so the Uri (not Serializable itself)
 * is written as its string form.
 */
public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public transient Uri uri;

    public ImageItem() {
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(uri == null ? null : uri.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String text = (String) in.readObject();
        uri = text == null ? null : Uri.parse(text);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && uri != null && uri.equals(((ImageItem) o).uri);
    }

    @Override
    public int hashCode() {
        return uri == null ? 0 : uri.hashCode();
    }
}
