/*
 * Inflates the short demographics screen and resolves its fourteen required child views in one
 * pass, keeping them in public final fields. These are the title, the back and previous buttons,
 * the three gender buttons, the day, month and year inputs with their layouts, and the two error
 * messages. inflate creates the view tree and hands it to bind. bind looks each id up in a fixed
 * order and either builds the binding or throws, naming the first id it could not find. Instances
 * exist only through bind, because the constructor is private.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvatec.uk.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of res/layout/screen_short_demographics.xml, written as the viewBinding generator writes it.
 */
public final class ShortDemographicsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button genderMaleBtn;

  @NonNull
  public final Button genderFemaleBtn;

  @NonNull
  public final Button genderOtherBtn;

  @NonNull
  public final TextView genderMissingErrorMessage;

  @NonNull
  public final TextInputLayout dayInputLayout;

  @NonNull
  public final TextInputEditText birthdayDay;

  @NonNull
  public final TextInputLayout monthInputLayout;

  @NonNull
  public final TextInputEditText birthdayMonth;

  @NonNull
  public final TextInputLayout yearInputLayout;

  @NonNull
  public final TextInputEditText birthdayYear;

  @NonNull
  public final TextView birthdayMissingErrorMessage;

  @NonNull
  public final Button btnPrevious;

  private ShortDemographicsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton back,
      @NonNull TextView title,
      @NonNull Button genderMaleBtn,
      @NonNull Button genderFemaleBtn,
      @NonNull Button genderOtherBtn,
      @NonNull TextView genderMissingErrorMessage,
      @NonNull TextInputLayout dayInputLayout,
      @NonNull TextInputEditText birthdayDay,
      @NonNull TextInputLayout monthInputLayout,
      @NonNull TextInputEditText birthdayMonth,
      @NonNull TextInputLayout yearInputLayout,
      @NonNull TextInputEditText birthdayYear,
      @NonNull TextView birthdayMissingErrorMessage,
      @NonNull Button btnPrevious) {
    this.rootView = rootView;
    this.back = back;
    this.title = title;
    this.genderMaleBtn = genderMaleBtn;
    this.genderFemaleBtn = genderFemaleBtn;
    this.genderOtherBtn = genderOtherBtn;
    this.genderMissingErrorMessage = genderMissingErrorMessage;
    this.dayInputLayout = dayInputLayout;
    this.birthdayDay = birthdayDay;
    this.monthInputLayout = monthInputLayout;
    this.birthdayMonth = birthdayMonth;
    this.yearInputLayout = yearInputLayout;
    this.birthdayYear = birthdayYear;
    this.birthdayMissingErrorMessage = birthdayMissingErrorMessage;
    this.btnPrevious = btnPrevious;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDemographicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the returned view is the layout's
    // own root rather than the parent. Passing parent still lets the inflater build layout params
    // suited to it.
    View root = inflater.inflate(R.layout.screen_short_demographics, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing id throws with the view already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ShortDemographicsBinding bind(@NonNull View rootView) {
    // The ids are looked up one by one; the first one missing is named in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id just
    // tried, which lets the code after the block name it. The order of the lookups therefore
    // decides which id is reported when several are missing.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.gender_male_btn;
      Button genderMaleBtn = ViewBindings.findChildViewById(rootView, id);
      if (genderMaleBtn == null) {
        break missingId;
      }

      id = R.id.gender_female_btn;
      Button genderFemaleBtn = ViewBindings.findChildViewById(rootView, id);
      if (genderFemaleBtn == null) {
        break missingId;
      }

      id = R.id.gender_other_btn;
      Button genderOtherBtn = ViewBindings.findChildViewById(rootView, id);
      if (genderOtherBtn == null) {
        break missingId;
      }

      id = R.id.gender_missing_error_message;
      TextView genderMissingErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (genderMissingErrorMessage == null) {
        break missingId;
      }

      id = R.id.day_input_layout;
      TextInputLayout dayInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayInputLayout == null) {
        break missingId;
      }

      id = R.id.birthday_day;
      TextInputEditText birthdayDay = ViewBindings.findChildViewById(rootView, id);
      if (birthdayDay == null) {
        break missingId;
      }

      id = R.id.month_input_layout;
      TextInputLayout monthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthInputLayout == null) {
        break missingId;
      }

      id = R.id.birthday_month;
      TextInputEditText birthdayMonth = ViewBindings.findChildViewById(rootView, id);
      if (birthdayMonth == null) {
        break missingId;
      }

      id = R.id.year_input_layout;
      TextInputLayout yearInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearInputLayout == null) {
        break missingId;
      }

      id = R.id.birthday_year;
      TextInputEditText birthdayYear = ViewBindings.findChildViewById(rootView, id);
      if (birthdayYear == null) {
        break missingId;
      }

      id = R.id.birthday_missing_error_message;
      TextView birthdayMissingErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (birthdayMissingErrorMessage == null) {
        break missingId;
      }

      id = R.id.btn_previous;
      Button btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The root is cast to LinearLayout here,
      // so a root of another type throws ClassCastException rather than the missing-view error.
      return new ShortDemographicsBinding((LinearLayout) rootView, back, title, genderMaleBtn, genderFemaleBtn, genderOtherBtn, genderMissingErrorMessage, dayInputLayout, birthdayDay, monthInputLayout, birthdayMonth, yearInputLayout, birthdayYear, birthdayMissingErrorMessage, btnPrevious);
    }
    // getResourceName gives the full package:type/name form. For example, if only birthday_month
    // is absent, the lookups up to month_input_layout pass, id ends as R.id.birthday_month, and
    // the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
