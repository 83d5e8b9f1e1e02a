package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import com.garvatec.uk.databinding.GetStartedBinding

open class GetStartedFragment : BaseFragment(RES_ID) {
    /**
     * Holds a value only between onCreateView and onDestroyView, so callers must expect null.
     */
    var binding: GetStartedBinding? = null

    init {
        handlesBackPress = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by super is ignored; this screen uses the GetStartedBinding root.
        super.onCreateView(inflater, parent, savedInstanceState)
        val binding1 = GetStartedBinding.inflate(inflater, parent, false)
        binding = binding1
        binding1.secondaryButton.setOnClickListener(FragmentClickListener(this, 1)) // action button click
        binding1.backButton.setOnClickListener(FragmentClickListener(this, 0)) // back button click

        return binding1.root
    }

    /**
     * Final, so a subclass cannot override this and skip clearing the binding.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment keeps no reference to a view hierarchy that has been destroyed.
        binding = null
    }



    companion object {

        // Layout resource of this screen
        private const val RES_ID = 2131558527
    }
}
