/*
 * Binds the account screen's layout to an AccountViewModel, copying four LiveData strings into
 * text views: birthday to titleView, gender to amountView, nickname to balanceView and phone to
 * subtitleView. Bits in mDirtyFlags record what changed; setViewModel, invalidateAll and LiveData
 * callbacks routed through onFieldChange set bits and request a rebind, and executeBindings takes
 * and clears them before touching views. The included title bar binding is invalidated, checked
 * for pending work, rebound and given the lifecycle owner together with this one.
 */
package com.lormelia.pay.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public class AccountBinding extends AbstractAccountBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Size 15 is the slot count also passed to mapBindings; setIncludes says the layout in slot 1
    // (the container) includes activity_title, whose binding lands in slot 6, while id-only views
    // below take slots 7 to 14.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
    sIncludes.setIncludes(
        1,
        new String[] {"activity_title"},
        new int[] {6},
        new int[] {com.lormelia.pay.R.layout.activity_title});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.lormelia.pay.R.id.change_headImage_layout, 7);
    sViewsWithIds.put(com.lormelia.pay.R.id.head_image_view, 8);
    sViewsWithIds.put(com.lormelia.pay.R.id.change_nickName_layout, 9);
    sViewsWithIds.put(com.lormelia.pay.R.id.labelView, 10);
    sViewsWithIds.put(com.lormelia.pay.R.id.labelLayout, 11);
    sViewsWithIds.put(com.lormelia.pay.R.id.change_birthday_layout, 12);
    sViewsWithIds.put(com.lormelia.pay.R.id.change_sex_layout, 13);
    sViewsWithIds.put(com.lormelia.pay.R.id.progress_bar_view, 14);
  }
  // views
  private final android.widget.FrameLayout mboundView0;

  public AccountBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private AccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 5 covers the ids 0 to 4 handled in onFieldChange. Arguments match the base
    // constructor by position, so bindings[5] becomes amountView and bindings[2] becomes
    // balanceView; reordering either list swaps which view shows which value.
    super(bindingComponent, root, 5
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.TextView) bindings[5]
        , (android.widget.RelativeLayout) bindings[7]
        , (com.alvovo.view.CircleImageView) bindings[8]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[10]
        , (android.widget.RelativeLayout) bindings[11]
        , (android.widget.ProgressBar) bindings[14]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.TextView) bindings[4]
        , (com.alvovo.databinding.TitleLayoutBinding) bindings[6]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.amountView.setTag(null);
    this.balanceView.setTag(null);
    this.titleView.setTag(null);
    setContainedBinding(this.titleBar);
    this.container.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.subtitleView.setTag(null);
    setRootTag(root);
    // The field starts with every bit set, but this call replaces it with 0x40, so the first pass
    // recomputes all four texts, giving null text if no model has been set by then.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 appears in every mask in executeBindings (0x61, 0x62, 0x64, 0x70, 0x77), so all
        // four texts are recomputed; assigning rather than OR-ing drops narrower pending bits,
        // which this covers anyway.
        mDirtyFlags = 0x40L;
    }
    titleBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (titleBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots 0, 1, 2 and 4 are the LiveData registered in executeBindings and slot 3 is the title
    // bar; a handler returns true only when it sets a dirty bit, which makes the base class
    // schedule a rebind.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeViewModelAmount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 2 :
            return onChangeViewModelBalance((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 3 :
            return onChangeTitleBar((com.alvovo.databinding.TitleLayoutBinding) object, fieldId);
        case 4 :
            return onChangeViewModelSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  /**
   * A LiveData change arrives with fieldId 0 and sets bit 0x1 so the next pass re-reads the
   * birthday value into titleView; any other fieldId is ignored.
   */
  private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
    }
    return false;
  }
  private boolean onChangeViewModelAmount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAmount, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
    }
    return false;
  }
  private boolean onChangeViewModelBalance(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBalance, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
    }
    return false;
  }
  /**
   * Bit 0x8 is in no mask in executeBindings, so a title bar change alters no text here; the title
   * bar is rebound by executeBindingsOn at the end of every pass.
   */
  private boolean onChangeTitleBar(com.alvovo.databinding.TitleLayoutBinding TitleBar, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
    }
    return false;
  }
  private boolean onChangeViewModelSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 1 is BR.viewModel.
    if (1 == variableId) {
        setViewModel((com.lormelia.pay.activity.account.AccountViewModel) variable);
    } else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(com.lormelia.pay.activity.account.AccountViewModel ViewModel) {
    // The model is stored before the bit is set, so a pass that sees 0x20 reads this model; 0x20
    // is in all four masks, so every LiveData is looked up and re-registered, replacing observers
    // on the previous model's LiveData.
    this.viewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so LiveData inside the included title bar is observed with the same lifecycle
    // owner as this binding.
    titleBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // mDirtyFlags is only read or written inside synchronized(this); taking and zeroing it here
    // means changes arriving while views update set fresh bits and cause another pass instead of
    // being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        androidx.lifecycle.LiveData<java.lang.String> viewModelAmount = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelBalance = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelBalanceGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSubtitle = null;
        java.lang.String viewModelSubtitleGetValue = null;
        java.lang.String viewModelTitleGetValue = null;
        java.lang.String viewModelAmountGetValue = null;
        com.lormelia.pay.activity.account.AccountViewModel viewModel = this.viewModel;

        // 0x77 is the union of the four per-value masks and leaves out only 0x8, so a pass caused
        // by the title bar alone skips every read.
        if ((dirtyFlags & 0x77L) != 0) {
            // Example: after setViewModel the bits are 0x20, and 0x20 & 0x61 is non-zero, so this
            // block runs, as do the 0x62, 0x64 and 0x70 blocks; after a birthday-only change the
            // bits are 0x1, so only this block and the titleView write run.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getBirthday()
                        viewModelTitle = viewModel.getBirthday();
                    }
                    // Registering slot 0 with the current LiveData routes its later changes to
                    // onFieldChange(0, ...); registering null when there is no model removes the
                    // observer.
                    updateLiveDataRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.getBirthday().getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getGender()
                        viewModelAmount = viewModel.getGender();
                    }
                    updateLiveDataRegistration(1, viewModelAmount);


                    if (viewModelAmount != null) {
                        // read viewModel.getGender().getValue()
                        viewModelAmountGetValue = viewModelAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getNickname()
                        viewModelBalance = viewModel.getNickname();
                    }
                    updateLiveDataRegistration(2, viewModelBalance);


                    if (viewModelBalance != null) {
                        // read viewModel.getNickname().getValue()
                        viewModelBalanceGetValue = viewModelBalance.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPhone()
                        viewModelSubtitle = viewModel.getPhone();
                    }
                    updateLiveDataRegistration(4, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.getPhone().getValue()
                        viewModelSubtitleGetValue = viewModelSubtitle.getValue();
                    }
            }
        }
        // Each write uses the same mask that guarded its read, so a view is written only when its
        // value was just read and the others keep their current text.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, viewModelAmountGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceView, viewModelBalanceGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitleGetValue);
        }
        executeBindingsOn(titleBar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): viewModel.birthday
        flag 1 (0x2L): viewModel.gender
        flag 2 (0x4L): viewModel.nickname
        flag 3 (0x8L): titleBar
        flag 4 (0x10L): viewModel.phone
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
