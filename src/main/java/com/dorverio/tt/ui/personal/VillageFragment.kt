/*
 * Shows a background image loaded with a top crop and an Enter button whose clicks go to one
 * shared listener instance.
 */
package com.dorverio.tt.ui.personal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import app.main.home.ui.personal.EnterClickListener
import com.jaldetra.common.base.BaseFragment
import com.jaldetra.common.util.CropTransformation
import com.dorverio.tt.R
import androidx.appcompat.widget.AppCompatImageView

class VillageFragment : BaseFragment(){

    companion object{
        const val defaultIndex = 0
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_village, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bundled drawable goes through Glide instead of a direct resource set so that the
        // CropTransformation with CropType.TOP can be applied.
        Glide.with(requireContext())
            .load(R.drawable.bg_village3)
            .transform(CropTransformation(0, 0, CropTransformation.CropType.TOP))
            .into(view.findViewById<AppCompatImageView>(R.id.bg_view))
        // One shared INSTANCE is attached, unlike PersonalFragment's listeners, which are built
        // per fragment.
        view.findViewById<View>(R.id.bt_enter)?.setOnClickListener(EnterClickListener.INSTANCE)
    }


    
}
