/*
 * Supplies the pages of a ViewPager slide show, one page per entry in titleArray. For each
 * position, instantiateItem inflates the slide layout, fills its image, heading and description
 * from the parallel arrays at that index, adds the view to the container and returns that view as
 * the page key. destroyItem later removes the same view.
 */
package com.drarera.glotalk.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarera.glotalk.R;

public class SliderAdapter extends PagerAdapter {

    //Arrays

    //first show
    public int[] imageArray = {R.drawable.app_icon_drawable,R.drawable.app_icon_drawable,R.drawable.app_icon_drawable,R.drawable.app_icon_drawable};
    /**
     * Page count comes from this array's length (four), so imageArray and descArray need at least
     * as many entries, or instantiateItem throws ArrayIndexOutOfBoundsException.
     */
    public String[] titleArray= {"Glotalk","Premium features","Premium features","Premium features"};
    public String[] descArray = {"Keep all your recordings in one place. Save the text with your audio. Great for travelers and students.","Share your audio recording with public.","Edit the text from 'saved'.","Share with URL"};
    public int[] colorArray = {Color.rgb(115,122,252),Color.rgb(253,190,9),Color.rgb(247,243,244)};

    //Init
    Context context;
    LayoutInflater inflater;

    //Constractor


    public SliderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return titleArray.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // An identity check is enough because instantiateItem returns the inflated view itself as
        // the page key.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast needs the root of R.layout.slide to be a LinearLayout, since inflate with
        // attachToRoot false returns that root view.
        container.removeView((LinearLayout)object);

    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With attachToRoot false, the container only supplies layout parameters, so the view must
        // be added explicitly below.
        View layoutSlide = inflater.inflate(R.layout.slide,container,false);

        LinearLayout linearLayout = layoutSlide.findViewById(R.id.mLayout);

        ImageView slideImageView = layoutSlide.findViewById(R.id.slide_image);
        TextView slideHeadingView = layoutSlide.findViewById(R.id.textTitle);
        TextView slideDescView = layoutSlide.findViewById(R.id.txtDescription);


        slideImageView.setImageResource(imageArray[position]);
        slideHeadingView.setText(titleArray[position]);
        slideDescView.setText(descArray[position]);

        container.addView(layoutSlide);


        return layoutSlide;
    }


}
