/*
 * Shows one onboarding slide whose picture, title and footer come from OnboardingViewModel.
 * onCreateView inflates the layout only when arguments exist, and onViewCreated reads the slide
 * position from them. It then asks the view model for that slide and binds whatever it emits. The
 * footer gets an extra adjustment on devices reporting the feature in fireTvFeature.
 */
package onboarding

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.minerel.R
import app.minerel.common.util.DeviceUtil
import dagger.hilt.android.AndroidEntryPoint
import extensions.adjustForFireTv

@AndroidEntryPoint
class OnBoardingSlideFragment : HiltFragment() {
    /**
     * These views stay null until onCreateView finds them, so the observer writes through safe
     * calls.
     */
    private var sliderImage: ImageView? = null
    private var titleView: TextView? = null
    private var footerText: TextView? = null
    private val fireTvFeature = "amazon.hardware.fire_tv"
    private val viewModel:OnboardingViewModel by viewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This stays null when there are no arguments, and Android then creates no view and skips
        // onViewCreated.
        var rootView: View? = null



        if (arguments != null) {

            rootView = inflater.inflate(R.layout.fragment_on_boarding_slide, container, false)
            sliderImage = rootView.findViewById(R.id.sliderImage)
            titleView = rootView.findViewById<TextView?>(R.id.title_text)
            footerText = rootView.findViewById<TextView?>(R.id.onBoardingFragmentfooterText)
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            val context = context
            if (context != null) {
                // A missing key reads as 0, which selects the first slide.
                val position = bundle.getInt("ARG_SLIDER_POSITION")
                // Content is requested only on Android TV devices, so elsewhere the observer below
                // never fires.
                if (DeviceUtil.isAndroidTVDevice(context)) {
                    viewModel.setSliderContent(position)
                }
            }
        }

        // Each SlideContent posted by setSliderContent fills the image, title and footer together,
        // for as long as the view lifecycle lasts.
        viewModel.slides.observe(viewLifecycleOwner, { slide ->
            sliderImage?.setImageResource(slide.iconRes)
            titleView?.text = slide.title
            footerText?.text = slide.message
        })

        val pm = context?.packageManager
        pm!!
        // The footer is adjusted only when the package manager reports fireTvFeature and the API
        // level is P (28) or higher.
        if (pm.hasSystemFeature(fireTvFeature) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            footerText?.adjustForFireTv()
            try {
                val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
                params.setMargins(0, 20, 0, 0)
            }catch (ex:Exception){
            }

        }
    }
}
