/*
 * Supplies a ViewPager with one full-page image per sutra page. The page set is chosen once, in
 * the constructor, from the stored language preference and, for Korean, from the stored
 * orientation flag. getCount reports the chosen array's length, instantiateItem builds an
 * ImageView for the requested index and adds it to the pager's container, and destroyItem removes
 * it again. Because the array is fixed at construction, calling setStIdioma later does not change
 * which images are shown.
 */
package com.quameren.nmrkbrasil;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.Locale;

public class ImageAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Set only in the Korean branch, to 25 for horizontal and 6 for vertical; every other language
     * leaves it at 0.
     */
    private int paginafinal;

    public String idiomaLocal= Locale.getDefault().getLanguage();

    public String stIdioma;
    /**
     * Read from the horizontal preference, defaulting to true when the key is absent; only the
     * Korean branch looks at it.
     */
    public boolean bolHorizontal;

    String idiomaRef;

    /**
     * Drawable IDs in page order; position n of the pager shows index n.
     */
    private int[] mImagesId;

    ImageAdapter(Context mContext) {
        this.mContext = mContext;


        SharedPreferences sharedPrefs = mContext.getSharedPreferences("prefNmrkBr", Context.MODE_PRIVATE);

        //pegando valor do idioma selecionado na memoria
        stIdioma = sharedPrefs.getString("idioma", "");

        //PEGAR SE A TELA TA HORIZONTAL OU NAO
        bolHorizontal = sharedPrefs.getBoolean("horizontal", true);


        // Matches exact stored strings; an unrecognized value, including the empty default when no
        // language was saved, falls through to the English set.
        switch (stIdioma) {

            case "ENGLISH":
                // English set: 20 pages, sutra_en_13 to sutra_en_32.
                mImagesId = new int[]{R.drawable.sutra_en_13, R.drawable.sutra_en_14, R.drawable.sutra_en_15,
                        R.drawable.sutra_en_16, R.drawable.sutra_en_17, R.drawable.sutra_en_18, R.drawable.sutra_en_19
                        ,R.drawable.sutra_en_20, R.drawable.sutra_en_21, R.drawable.sutra_en_22, R.drawable.sutra_en_23
                        ,R.drawable.sutra_en_24, R.drawable.sutra_en_25, R.drawable.sutra_en_26, R.drawable.sutra_en_27
                        ,R.drawable.sutra_en_28, R.drawable.sutra_en_29, R.drawable.sutra_en_30, R.drawable.sutra_en_31
                        ,R.drawable.sutra_en_32
                } ;    break;


            case "ESPANOL":
                // Spanish set: 33 pages, 03 to 19 then 22 to 37, with 20 and 21 not in the list.
                mImagesId = new int[]{R.drawable.sutra_es_03, R.drawable.sutra_es_04, R.drawable.sutra_es_05,
                        R.drawable.sutra_es_06, R.drawable.sutra_es_07, R.drawable.sutra_es_08, R.drawable.sutra_es_09
                        ,R.drawable.sutra_es_10, R.drawable.sutra_es_11, R.drawable.sutra_es_12, R.drawable.sutra_es_13
                        ,R.drawable.sutra_es_14, R.drawable.sutra_es_15, R.drawable.sutra_es_16, R.drawable.sutra_es_17
                        ,R.drawable.sutra_es_18, R.drawable.sutra_es_19, R.drawable.sutra_es_22, R.drawable.sutra_es_23
                        ,R.drawable.sutra_es_24, R.drawable.sutra_es_25, R.drawable.sutra_es_26, R.drawable.sutra_es_27
                        ,R.drawable.sutra_es_28, R.drawable.sutra_es_29, R.drawable.sutra_es_30, R.drawable.sutra_es_31
                        ,R.drawable.sutra_es_32, R.drawable.sutra_es_33, R.drawable.sutra_es_34, R.drawable.sutra_es_35
                , R.drawable.sutra_es_36, R.drawable.sutra_es_37

                } ; break;



            case "ITALIANO":
                // Italian set: 21 pages, numbered 1 to 21.
                mImagesId = new int[]{R.drawable.sutra_it1, R.drawable.sutra_it2, R.drawable.sutra_it3,
                        R.drawable.sutra_it4, R.drawable.sutra_it5, R.drawable.sutra_it6, R.drawable.sutra_it7,
                        R.drawable.sutra_it8, R.drawable.sutra_it9, R.drawable.sutra_it10, R.drawable.sutra_it11,
                        R.drawable.sutra_it12, R.drawable.sutra_it13, R.drawable.sutra_it14, R.drawable.sutra_it15,
                        R.drawable.sutra_it16, R.drawable.sutra_it17, R.drawable.sutra_it18, R.drawable.sutra_it19,
                        R.drawable.sutra_it20, R.drawable.sutra_it21
                } ; break;



            case "PORTUGUES":

                // Portuguese set: 20 pages, sutra5 to sutra24.
                mImagesId = new int[]{R.drawable.sutra5, R.drawable.sutra6, R.drawable.sutra7, R.drawable.sutra8, R.drawable.sutra9
                        ,R.drawable.sutra10, R.drawable.sutra11, R.drawable.sutra12, R.drawable.sutra13, R.drawable.sutra14
                        ,R.drawable.sutra15, R.drawable.sutra16, R.drawable.sutra17, R.drawable.sutra18, R.drawable.sutra19
                        ,R.drawable.sutra20, R.drawable.sutra21, R.drawable.sutra22, R.drawable.sutra23, R.drawable.sutra24
                        } ;    break;

            case "한국어" :




                // Horizontal Korean uses the k series, 31 pages from k5 to k35 in ascending order;
                // the break inside this branch leaves the switch directly.
                if(bolHorizontal == true) {


                    mImagesId = new int[]{R.drawable.k5,     //horizontal
                            R.drawable.k6, R.drawable.k7, R.drawable.k8, R.drawable.k9, R.drawable.k10, R.drawable.k11, R.drawable.k12, R.drawable.k13, R.drawable.k14,
                            R.drawable.k15, R.drawable.k16, R.drawable.k17, R.drawable.k18, R.drawable.k19, R.drawable.k20, R.drawable.k21, R.drawable.k22, R.drawable.k23,
                            R.drawable.k24, R.drawable.k25, R.drawable.k26, R.drawable.k27, R.drawable.k28, R.drawable.k29, R.drawable.k30, R.drawable.k31, R.drawable.k32,
                            R.drawable.k33, R.drawable.k34, R.drawable.k35
                    };

                    paginafinal =25;
                    break;


                }

                else{

                    // Vertical Korean uses 30 pages in descending order, sutra_kr34 first and
                    // sutra_kr5 last, so position 0 shows the highest number.
                    mImagesId = new int[]{R.drawable.sutra_kr34, R.drawable.sutra_kr33,  R.drawable.sutra_kr32, R.drawable.sutra_kr31, R.drawable.sutra_kr30, R.drawable.sutra_kr29, R.drawable.sutra_kr28, R.drawable.sutra_kr27, R.drawable.sutra_kr26, R.drawable.sutra_kr25,
                            R.drawable.sutra_kr24, R.drawable.sutra_kr23, R.drawable.sutra_kr22, R.drawable.sutra_kr21, R.drawable.sutra_kr20,
                            R.drawable.sutra_kr19, R.drawable.sutra_kr18, R.drawable.sutra_kr17, R.drawable.sutra_kr16, R.drawable.sutra_kr15,
                            R.drawable.sutra_kr14, R.drawable.sutra_kr13, R.drawable.sutra_kr12,R.drawable.sutra_kr11,R.drawable.sutra_kr10,
                            R.drawable.sutra_kr9, R.drawable.sutra_kr8, R.drawable.sutra_kr7, R.drawable.sutra_kr6,R.drawable.sutra_kr5
                                } ;

                    paginafinal = 6;

                }



                break;

            //idioma desconhecido: usar as imagens em ingles
            default:
                // The same 20 English pages as the ENGLISH case, used for any language without its
                // own set.
                mImagesId = new int[]{R.drawable.sutra_en_13, R.drawable.sutra_en_14, R.drawable.sutra_en_15,
                        R.drawable.sutra_en_16, R.drawable.sutra_en_17, R.drawable.sutra_en_18, R.drawable.sutra_en_19
                        ,R.drawable.sutra_en_20, R.drawable.sutra_en_21, R.drawable.sutra_en_22, R.drawable.sutra_en_23
                        ,R.drawable.sutra_en_24, R.drawable.sutra_en_25, R.drawable.sutra_en_26, R.drawable.sutra_en_27
                        ,R.drawable.sutra_en_28, R.drawable.sutra_en_29, R.drawable.sutra_en_30, R.drawable.sutra_en_31
                        ,R.drawable.sutra_en_32
                } ;    break;

}

    }

    @Override
    public int getCount() {
        // The page count comes straight from the array chosen in the constructor.
        return mImagesId.length;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough to match a view to its page.
        return view == object;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view per page; the pager only asks for positions below getCount, which keeps the
        // array index in range.
        ImageView imageView = new ImageView(mContext);
        // CENTER_INSIDE scales the page down to fit without cropping and never enlarges a smaller
        // image.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(mImagesId[position]);

        // Index 0 puts the new page first among the container's children; the pager positions
        // pages itself.
        container.addView(imageView, 0);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem only ever returns ImageView objects.
        container.removeView((ImageView) object);

    }

    public String getStIdioma() {
        return stIdioma;
    }

    /**
     * Only updates the field; mImagesId keeps the set chosen at construction.
     */
    public void setStIdioma(String stIdioma) {
        this.stIdioma = stIdioma;
    }
}
