/*
 * Handles a DateInputController's birthday callbacks for a ShortDemographicsFragment: it reports
 * invalid fields, moves focus to a field, and on a full date saves it to prefs and then checks the
 * stored gender. Each step that touches views is skipped while the fragment has no binding.
 */
package app.onboarding2;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.Set;

import app.core.BirthdayDate;
import com.garvatec.uk.onboarding.ui.ShortDemographicsFragment;

public final class ShortDemographicsFragmentHolder implements DateInputController.Host {
  @NonNull
  public final ShortDemographicsFragment fragment;

  public ShortDemographicsFragmentHolder(@NonNull ShortDemographicsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onInvalidFields(@NonNull Set<Integer> fields) {
    if (fragment.getBinding() != null) fragment.updateBirthdayErrors(fields);
  }

  @Override
  public void focusField(int field) {
    if (fragment.getBinding() == null) return;
    // DAY_OF_MONTH maps to kind 5 and MONTH to 6; every other field, YEAR included, maps to 7, and
    // the result is cast to EditText.
    int kind = field == Calendar.DAY_OF_MONTH ? 5 : field == Calendar.MONTH ? 6 : 7;
    ((EditText) new InputViewProvider(fragment, kind).invoke()).requestFocus();
  }

  /** A whole valid birthday is stored; with a gender chosen too, the step is submitted. */
  @Override
  public void onDateEntered(@NonNull BirthdayDate date) {
    // Saved before the binding check, so the birthday is stored even when the fragment currently
    // has no view.
    fragment.prefs.saveBirthday(date);
    if (fragment.getBinding() == null) return;
    fragment.updateBirthdayErrors((Set<Integer>) new InputViewProvider(fragment, 0).invoke());
    String gender = fragment.prefs.getOnboardingGender();
    // A null or empty gender counts as missing and shows the error; anything else runs
    // InputViewProvider kind 1.
    if (gender == null || gender.isEmpty()) {
      fragment.getBinding().genderMissingErrorMessage.setVisibility(View.VISIBLE);
    } else {
      new InputViewProvider(fragment, 1).invoke();
    }
  }
}
