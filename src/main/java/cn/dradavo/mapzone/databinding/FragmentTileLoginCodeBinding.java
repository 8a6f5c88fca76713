/*
 * Binds the views of the login fragment layout to typed fields so callers can reach them without
 * repeated lookups. A caller either inflates the layout through one of the inflate overloads,
 * which always end in bind, or passes an already inflated root straight to bind. bind looks up
 * each required view by id in a fixed order. The private constructor runs only after every lookup
 * has returned a view, so every public field of a returned binding is non-null. The first view
 * that cannot be found stops binding with an exception naming its resource id, and nothing is
 * cached or shared between instances.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import com.evvinor.basic.view.ColorImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds twenty-two public view fields, one of which (flLayout) is the root itself. Instances are
 * built only by bind and every field is final, so a binding stays tied to one inflated view tree.
 */
public final class FragmentTileLoginCodeBinding implements ViewBinding {
    /**
     * Exposed through getRoot, which narrows the return type to FrameLayout. bind casts the root
     * to FrameLayout, so a layout whose top view is another type fails there with a
     * ClassCastException.
     */
    private final FrameLayout rootView;

    /**
     * Typed as plain View, so bind applies no cast and any view class at bottom_view is accepted.
     */
    public final View bottomView;

    public final ImageView btnBack;

    /**
     * Declared as TextView rather than Button, so the cast in bind only requires the view at
     * btn_get_code to be a TextView or a subclass.
     */
    public final TextView btnGetCode;

    public final Button btnLogin;

    public final CheckBox checkBox;

    public final RelativeLayout clTitle;

    public final EditText edtCode;

    public final EditText edtCodePhone;

    public final EditText edtPassword;

    public final EditText edtPswPhone;

    public final FrameLayout flCheck;

    /**
     * Refers to the same object as rootView. bind does not look it up by id but casts the root, so
     * changes made through flLayout and through getRoot() act on one view.
     */
    public final FrameLayout flLayout;

    public final ImageView imLogoLoginActivity;

    /**
     * bind casts to ColorImageView, so the layout must declare this class or a subclass at
     * iv_password_eye.
     */
    public final ColorImageView ivPasswordEye;

    public final RelativeLayout linearBottom;

    public final LinearLayout linearCodeLogin;

    public final LinearLayout linearPswLogin;

    public final LinearLayout llCheck;

    /**
     * Held as a Button despite its tv prefix. The view at tv_login_type must be a Button or a
     * subclass, or bind throws ClassCastException.
     */
    public final Button tvLoginType;

    public final TextView tvLoginVersion;

    public final TextView tvUserXieyi;

    public final TextView tvYinsiXieyi;

    /**
     * Private so that only bind can create instances, after it has confirmed every argument is
     * non-null. The constructor itself performs no checks and only stores the references.
     */
    private FragmentTileLoginCodeBinding(FrameLayout rootView, View bottomView,
            ImageView btnBack, TextView btnGetCode, Button btnLogin,
            CheckBox checkBox, RelativeLayout clTitle, EditText edtCode,
            EditText edtCodePhone, EditText edtPassword,
            EditText edtPswPhone, FrameLayout flCheck,
            FrameLayout flLayout, ImageView imLogoLoginActivity,
            ColorImageView ivPasswordEye, RelativeLayout linearBottom,
            LinearLayout linearCodeLogin, LinearLayout linearPswLogin,
            LinearLayout llCheck, Button tvLoginType,
            TextView tvLoginVersion, TextView tvUserXieyi,
            TextView tvYinsiXieyi) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.btnBack = btnBack;
        this.btnGetCode = btnGetCode;
        this.btnLogin = btnLogin;
        this.checkBox = checkBox;
        this.clTitle = clTitle;
        this.edtCode = edtCode;
        this.edtCodePhone = edtCodePhone;
        this.edtPassword = edtPassword;
        this.edtPswPhone = edtPswPhone;
        this.flCheck = flCheck;
        this.flLayout = flLayout;
        this.imLogoLoginActivity = imLogoLoginActivity;
        this.ivPasswordEye = ivPasswordEye;
        this.linearBottom = linearBottom;
        this.linearCodeLogin = linearCodeLogin;
        this.linearPswLogin = linearPswLogin;
        this.llCheck = llCheck;
        this.tvLoginType = tvLoginType;
        this.tvLoginVersion = tvLoginVersion;
        this.tvUserXieyi = tvUserXieyi;
        this.tvYinsiXieyi = tvYinsiXieyi;
    }

    /**
     * Returns the same root that was passed to bind. When inflate ran with attachToParent false,
     * this view is not yet in any hierarchy and the caller must add it.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the attach branch is skipped and the root's layout_*
     * attributes are not resolved against any parent.
     */
    public static FragmentTileLoginCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTileLoginCodeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so that inflate returns the new root rather than
        // the parent. A non-null parent still lets LayoutInflater build layout params for the root
        // from its layout_* attributes.
        View root = inflater.inflate(R.layout.fragment_tile_login_code, parent, false);
        // Attachment is done by hand here. A true flag requires a non-null parent, because addView
        // is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching before bind means a missing view throws after the root has already been added
        // to the parent.
        return bind(root);
    }

    /**
     * Works on any root, not just one produced by inflate, as long as it holds the expected ids
     * with compatible view classes.
     */
    public static FragmentTileLoginCodeBinding bind(View rootView) {
        int id;
        // id is reassigned before every lookup, so it still holds the failing id when a null
        // result falls out of the nested ifs. The lookup order below therefore decides which view
        // is reported when several are absent. For example, if both btn_back and edt_code are
        // missing, btn_back is named.
        id = R.id.bottom_view;
        View bottomView = ViewBindings.findChildViewById(rootView, id);
        if (bottomView != null) {
            id = R.id.btn_back;
            ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnBack != null) {
                id = R.id.btn_get_code;
                TextView btnGetCode = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (btnGetCode != null) {
                    id = R.id.btn_login;
                    Button btnLogin = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (btnLogin != null) {
                        id = R.id.check_box;
                        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                        if (checkBox != null) {
                            id = R.id.cl_title;
                            RelativeLayout clTitle = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (clTitle != null) {
                                id = R.id.edt_code;
                                EditText edtCode = (EditText) ViewBindings.findChildViewById(rootView, id);
                                if (edtCode != null) {
                                    id = R.id.edt_code_phone;
                                    EditText edtCodePhone = (EditText) ViewBindings.findChildViewById(rootView, id);
                                    if (edtCodePhone != null) {
                                        id = R.id.edt_password;
                                        EditText edtPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
                                        if (edtPassword != null) {
                                            id = R.id.edt_psw_phone;
                                            EditText edtPswPhone = (EditText) ViewBindings.findChildViewById(rootView, id);
                                            if (edtPswPhone != null) {
                                                id = R.id.fl_check;
                                                FrameLayout flCheck = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (flCheck != null) {
                                                    // There is no lookup here because the root itself is
                                                    // reused as flLayout. A root that is not a
                                                    // FrameLayout fails with ClassCastException, not the
                                                    // missing-view exception.
                                                    FrameLayout flLayout = (FrameLayout) rootView;
                                                    id = R.id.im_logo_login_activity;
                                                    ImageView imLogoLoginActivity = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (imLogoLoginActivity != null) {
                                                        id = R.id.iv_password_eye;
                                                        ColorImageView ivPasswordEye = (ColorImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (ivPasswordEye != null) {
                                                            id = R.id.linear_bottom;
                                                            RelativeLayout linearBottom = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (linearBottom != null) {
                                                                id = R.id.linear_code_login;
                                                                LinearLayout linearCodeLogin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (linearCodeLogin != null) {
                                                                    id = R.id.linear_psw_login;
                                                                    LinearLayout linearPswLogin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (linearPswLogin != null) {
                                                                        id = R.id.ll_check;
                                                                        LinearLayout llCheck = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (llCheck != null) {
                                                                            id = R.id.tv_login_type;
                                                                            Button tvLoginType = (Button) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvLoginType != null) {
                                                                                id = R.id.tv_login_version;
                                                                                TextView tvLoginVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvLoginVersion != null) {
                                                                                    id = R.id.tv_user_xieyi;
                                                                                    TextView tvUserXieyi = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvUserXieyi != null) {
                                                                                        id = R.id.tv_yinsi_xieyi;
                                                                                        TextView tvYinsiXieyi = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tvYinsiXieyi != null) {
                                                                                            // Reached only when all twenty-one lookups returned
                                                                                            // non-null. rootView is cast to FrameLayout again
                                                                                            // for the root field, so rootView and flLayout end
                                                                                            // up as the same object.
                                                                                            return new FragmentTileLoginCodeBinding((FrameLayout) rootView, bottomView,
                                                                                                    btnBack, btnGetCode, btnLogin, checkBox, clTitle, edtCode,
                                                                                                    edtCodePhone, edtPassword, edtPswPhone, flCheck, flLayout,
                                                                                                    imLogoLoginActivity, ivPasswordEye, linearBottom,
                                                                                                    linearCodeLogin, linearPswLogin, llCheck, tvLoginType,
                                                                                                    tvLoginVersion, tvUserXieyi, tvYinsiXieyi);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only by falling through a failed null check. getResourceName turns the int id
        // into its full package:type/entry name. For example, if edt_password is absent, id still
        // equals R.id.edt_password and the message ends with that entry. An id unknown to the
        // resources makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The type is NullPointerException even though nothing was dereferenced, so code catching
        // a binding failure must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
