/*
 * Binds the text editor activity layout, mapping 24 views in one mapBindings pass and wiring a
 * single click listener to the confirm button, twelve option buttons and three icon views.
 * setClickListener, or setVariable with id 9, stores the listener, sets dirty bit 0x2 and requests
 * a rebind. executeBindings later snapshots the flags under the lock and applies the listener. The
 * included toolbar binding sits in slot 17; it is invalidated along with this binding, counts
 * toward hasPendingBindings and is executed at the end of each pass.
 */
package com.tormetor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.tormetor.fastvideomaker.R;

public class ActivityTextEditorBinding extends TextEditorBinding
{
    /**
     * Declares that the root (slot 0) includes layout_toolbar, whose binding lands in slot 17; it
     * is filled in the static block.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids to binding slots 18 to 23 for the views that mapBindings locates by id.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created lazily on the first pass that has a non-null listener, then reused, so every rebind
     * hands the views the same wrapper object.
     */
    private ClickListenerWrapper clickListenerWrapper;
    private long dirtyFlags;
    private final RelativeLayout rootLayout;

    public ActivityTextEditorBinding(final DataBindingComponent bindingComponent, final View root) {
        // 24 is the slot count: 0 is the root, 1 to 16 are the clickable views, 17 is the included
        // toolbar, and 18 to 23 are the id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, ActivityTextEditorBinding.sIncludes, ActivityTextEditorBinding.sViewsWithIds));
    }

    private ActivityTextEditorBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Passes 1 as localFieldCount and passes the slots in the base constructor's parameter
        // order, which differs from slot order; for example, slots 11 to 13 follow directly after
        // slot 2.
        super(bindingComponent, root, 1, (MaterialButton)bindings[1], (AppCompatButton)bindings[2], (AppCompatButton)bindings[11],
                (AppCompatButton)bindings[12], (AppCompatButton)bindings[13], (AppCompatButton)bindings[3], (AppCompatButton)bindings[4],
                (AppCompatButton)bindings[5], (AppCompatButton)bindings[6], (AppCompatButton)bindings[7], (AppCompatButton)bindings[8],
                (AppCompatButton)bindings[9], (AppCompatButton)bindings[10], (AppCompatEditText)bindings[21],
                (AppCompatImageView)bindings[14], (AppCompatImageView)bindings[16], (AppCompatImageView)bindings[15], (ToolbarBinding)bindings[17],
                (LinearLayoutCompat)bindings[20], (LinearLayout)bindings[23], (RelativeLayout)bindings[18],
                (HorizontalScrollView)bindings[22], (AppCompatTextView)bindings[19]);
        // All bits stay set until invalidateAll() replaces them with the single full-rebind bit
        // 0x4.
        this.dirtyFlags = -1L;
        // Clears the tags that mapBindings used to find each bound view; the root's tag is cleared
        // below, when its field is assigned.
        this.confirmButton.setTag(null);
        this.optionButton1.setTag(null);
        this.optionButton2.setTag(null);
        this.optionButton3.setTag(null);
        this.optionButton4.setTag(null);
        this.optionButton5.setTag(null);
        this.optionButton6.setTag(null);
        this.optionButton7.setTag(null);
        this.optionButton8.setTag(null);
        this.optionButton9.setTag(null);
        this.optionButton10.setTag(null);
        this.optionButton11.setTag(null);
        this.optionButton12.setTag(null);
        this.iconView1.setTag(null);
        this.iconView2.setTag(null);
        this.iconView3.setTag(null);
        (this.rootLayout = (RelativeLayout)bindings[0]).setTag(null);
        // setRootTag links the root view to this binding; invalidateAll then queues the first full
        // pass, which sets the listener, or null, on every clickable view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setClickListener(final View.OnClickListener clickListener) {
        // Stores the listener first, then marks bit 0x2 so the next executeBindings reapplies it
        // to all sixteen views.
        this.mClickListener = clickListener;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Even with no local flags set, a pending change in the included toolbar keeps this
        // binding reported as dirty.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces every bit, including the -1 set in the constructor, with 0x4, which
            // executeBindings treats as a full rebind; the toolbar is invalidated as well, so it
            // rebinds in the same pass.
            this.dirtyFlags = 4L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Only variable id 9 is accepted; any other id returns false and leaves state unchanged.
        if (9 == variableId) {
            this.setClickListener((View.OnClickListener)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        View.OnClickListener clickListener = null;
        synchronized (this) {
            // Snapshot and clear happen together under the lock, so a setter that runs after this
            // point sets its bit again and gets its own pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final View.OnClickListener listener = this.mClickListener;
        // 0x2: listener changed, 0x4: full invalidation
        final long n = dirtyFlags & 0x6L;
        // Example: after setClickListener the flags are 0x2, so n = 0x2 & 0x6 = 2 and the listener
        // is wrapped. With flags of 0, nothing below runs except the toolbar pass.
        if (n != 0L && listener != null) {
            ClickListenerWrapper clickListenerWrapper = this.clickListenerWrapper;
            if (clickListenerWrapper == null) {
                clickListenerWrapper = new ClickListenerWrapper();
                this.clickListenerWrapper = clickListenerWrapper;
            }
            clickListener = clickListenerWrapper.wrap(listener);
        }
        // Also runs when the listener is null; clickListener then stays null, which removes the
        // click listener from every one of these views.
        if (n != 0L) {
            this.confirmButton.setOnClickListener(clickListener);
            this.optionButton1.setOnClickListener(clickListener);
            this.optionButton2.setOnClickListener(clickListener);
            this.optionButton3.setOnClickListener(clickListener);
            this.optionButton4.setOnClickListener(clickListener);
            this.optionButton5.setOnClickListener(clickListener);
            this.optionButton6.setOnClickListener(clickListener);
            this.optionButton7.setOnClickListener(clickListener);
            this.optionButton8.setOnClickListener(clickListener);
            this.optionButton9.setOnClickListener(clickListener);
            this.optionButton10.setOnClickListener(clickListener);
            this.optionButton11.setOnClickListener(clickListener);
            this.optionButton12.setOnClickListener(clickListener);
            this.iconView1.setOnClickListener(clickListener);
            this.iconView2.setOnClickListener(clickListener);
            this.iconView3.setOnClickListener(clickListener);
        }
        // The included toolbar's own pending bindings run after this layout's views are updated.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        ActivityTextEditorBinding.sIncludes.setIncludes(0, new String[] { "layout_toolbar" }, new int[] { 17 }, new int[] { R.layout.layout_toolbar });
        sViewsWithIds = new SparseIntArray();
        ActivityTextEditorBinding.sViewsWithIds.put(R.id.relativeLayoutBox, 18);
        ActivityTextEditorBinding.sViewsWithIds.put(R.id.txtText, 19);
        ActivityTextEditorBinding.sViewsWithIds.put(R.id.linearLayoutEnterText, 20);
        ActivityTextEditorBinding.sViewsWithIds.put(R.id.edtTxtInput, 21);
        ActivityTextEditorBinding.sViewsWithIds.put(R.id.scrollViewFonts, 22);
        ActivityTextEditorBinding.sViewsWithIds.put(R.id.linearLayoutTools, 23);
    }

    // Forwards clicks to the bound listener; wrap returns null when no listener is set
    public static class ClickListenerWrapper implements View.OnClickListener
    {
        private View.OnClickListener listener;

        public ClickListenerWrapper wrap(final View.OnClickListener listener) {
            return ((this.listener = listener) == null) ? null : this;
        }

        @Override
        public void onClick(final View view) {
            // executeBindings() only calls wrap with a non-null listener, and wrap returns null
            // otherwise, so any wrapper set on a view here has a listener to forward to.
            this.listener.onClick(view);
        }
    }
}
