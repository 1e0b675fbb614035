package com.tormetor.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;
import androidx.databinding.j.a_2;
import androidx.databinding.j.b_2;

import com.tormetor.callback.ShareListener;
import com.tormetor.generated.callback.ClickCallback;
import com.tormetor.model.ShareTarget;

/**
 * Dirty bits: 0x1 listener, 0x2 target, 0x4 full rebind.
 */
public class ItemShareBinding2 extends ItemShareBinding implements ClickCallback.Listener
{
    private static final ViewDataBinding.j sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener clickCallback;
    private long dirtyFlags;
    private final AppCompatImageView iconView;
    private final LinearLayoutCompat rootView;
    private final TextView titleView;

    public ItemShareBinding2(final e_2 bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 3, ItemShareBinding2.sIncludes, ItemShareBinding2.sViewsWithIds));
    }

    private ItemShareBinding2(final e_2 bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        this.rootView = (LinearLayoutCompat)bindings[0];
        this.rootView.setTag(null);
        this.iconView = (AppCompatImageView)bindings[1];
        this.iconView.setTag(null);
        this.titleView = (TextView)bindings[2];
        this.titleView.setTag(null);
        this.a(root);
        // Assigned before e(), so the callback already exists when a full-rebind pass attaches it.
        this.clickCallback = new ClickCallback(this, 1);
        this.e();
    }

    @Override
    public void setShareListener(final ShareListener shareListener) {
        this.shareListener = shareListener;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.a(7);
        super.f();
    }

    @Override
    public void setShareTarget(final ShareTarget shareTarget) {
        this.shareTarget = shareTarget;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.a(6);
        super.f();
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
            this.dirtyFlags = 4L;
        }
        this.f();
    }

    @Override
    protected void a() {
        long dirtyFlags = 0L;
        Drawable drawable = null;
        String name = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ShareTarget shareTarget = this.shareTarget;
        // A target change or full rebind refreshes icon and title. A listener change alone (0x1)
        // updates no view, since the callback reads the listener at click time.
        final long n = dirtyFlags & 0x6L;
        // With a null target, a null drawable and name are passed on, clearing both views.
        if (n != 0L && shareTarget != null) {
            name = shareTarget.getName();
            drawable = shareTarget.getDrawable();
        }
        // The click callback is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            this.rootView.setOnClickListener(this.clickCallback);
        }
        if (n != 0L) {
            a_2.a(this.iconView, drawable);
            b_2.a(this.titleView, name);
        }
    }

    @Override
    public final void _internalCallbackOnClick(final int n, final View view) {
        final ShareListener shareListener = this.shareListener;
        final ShareTarget shareTarget = this.shareTarget;
        if (shareListener != null) {
            shareListener.onShareTargetClick(shareTarget);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
