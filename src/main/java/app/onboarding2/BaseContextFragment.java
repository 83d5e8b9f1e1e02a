/*
 * Builds one wrapped context from the host context, returns it from getContext, and also wraps the
 * layout inflater's context. Each onAttach overload builds the wrapper first and then calls
 * inject.
 */
package app.onboarding2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.BaseHomeHeaderFragment;
import hilt.ComponentContextHelper;
import hilt.FragmentContextWrapper;
import util.Preconditions;

public abstract class BaseContextFragment extends BaseHomeHeaderFragment {
   public BaseContextFragment(int contentLayoutId) {
      super(contentLayoutId);
   }
   
   public FragmentContextWrapper componentContext;
   public boolean contextInitialized;
   
   @Override
   public Context getContext() {
      // Null only when there is no host context and the flag is false. Once the flag is true, the
      // earlier wrapper keeps being returned after the host context is gone.
      if (super.getContext() == null && !contextInitialized) {
         return null;
      }
      initComponentContext();
      return componentContext;
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // Read before initComponentContext, so the check sees the wrapper from an earlier attach. On
      // a first attach it is null and passes.
      FragmentContextWrapper wrapper = componentContext;
      Preconditions.checkState(
            wrapper == null || ComponentContextHelper.unwrap(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initComponentContext();
      inject();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      initComponentContext();
      inject();
   }

   public final void initComponentContext() {
      // Built only once. A later attach to a different activity therefore keeps the old wrapper,
      // which the check in onAttach rejects.
      if (componentContext == null) {
         componentContext = new FragmentContextWrapper(super.getContext(), this);
         contextInitialized = Preconditions.isContextWrapperNeeded(super.getContext());
      }
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
   }
}
