package app.onboarding2;

import androidx.annotation.NonNull;

import com.garvatec.uk.onboarding.ui.ShortDemographicsFragment;

public final class ShortDemographicsFragmentHolder {
  @NonNull
  public final ShortDemographicsFragment fragment;

  public ShortDemographicsFragmentHolder(@NonNull ShortDemographicsFragment fragment) {
    this.fragment = fragment;
  }
}
