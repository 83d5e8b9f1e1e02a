package com.garvatec.uk.shopping.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.airbnb.lottie.LottieAnimationView
import app.tordevik.EditFavoriteShopsLoadingFragmentArgs
import app.tordevik.EditFavoriteShopsViewModel
import kotlinx.coroutines.launch
import viewutil.ViewLookup

class EditFavoriteShopsLoadingFragment : Fragment() {

    private val loadingViewModel: EditFavoriteShopsLoadingFragmentArgs by navArgs()
    private val autoContinue: Boolean by lazy { loadingViewModel.autoContinue }
    private val viewModel: EditFavoriteShopsViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(2131558498, container, false)
        // Only the animation's presence is checked; the root LinearLayout is the whole binding.
        if (ViewLookup.findChildViewById(view, 2131362307) as LottieAnimationView? == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362307)
            )
        }
        val binding = view as LinearLayout
        return binding
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Read outside the coroutine so the lazy navArgs value is resolved on the main thread
        // before launch.
        val shouldContinue = autoContinue
        viewLifecycleOwner.lifecycleScope.launch {
            // Tied to the view lifecycle, so leaving the screen cancels the load.
            viewModel.loadSimpleShops(shouldContinue)
        }
    }
}
