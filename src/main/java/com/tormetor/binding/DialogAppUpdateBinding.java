package com.tormetor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import com.tormetor.fastvideomaker.R;

/**
 * Nothing in this layout is bound to data, so a() only clears the flags.
 */
public class DialogAppUpdateBinding extends AbstractDialogAppUpdateBinding
{
    private static final ViewDataBinding.j sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final LinearLayoutCompat rootView;

    public DialogAppUpdateBinding(final e_2 bindingComponent, final View root) {
        // Two slots: the root at 0 and tv_update at 1.
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 2, DialogAppUpdateBinding.sIncludes, DialogAppUpdateBinding.sViewsWithIds));
    }

    private DialogAppUpdateBinding(final e_2 bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (TextView)bindings[1]);
        // Any nonzero value marks pending work. e() then narrows it to the single full-rebind bit.
        this.dirtyFlags = -1L;
        this.rootView = (LinearLayoutCompat)bindings[0];
        this.rootView.setTag(null);
        this.a(root);
        this.e();
    }

    @Override
    protected void a() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean d() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void e() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.f();
    }

    static {
        // tv_update maps to slot 1, the TextView cast in the constructor.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.tv_update, 1);
    }
}
