/*
 * Shows a sticker picker screen and hands the chosen sticker's drawable resource id back to the
 * activity that started it. Two RecyclerViews work together: a horizontal strip of category icons
 * and a five-column grid of stickers. bindView fills every drawable-id list before it attaches the
 * adapters, and the grid starts on the first category. Tapping a category builds a new grid
 * adapter over that category's list. Tapping a sticker sets RESULT_OK with a "sticker_id" extra
 * and finishes, while the back arrow or back key finishes without setting any result.
 */
package com.belvotia.beautymakeup.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvotia.beautymakeup.AdsHandler;
import com.belvotia.beautymakeup.R;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * The activity's own click handler serves only the back arrow; category and sticker taps use
 * anonymous listeners set inside the two adapters.
 */
public class StickerActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private RecyclerView rv_sticker, rv_sticker_category;
    /**
     * Category icon resource ids, in the order the strip shows them; an icon's index is the
     * position that the category click switch maps to a sticker list.
     */
    private ArrayList<Integer> sticker_category_list = new ArrayList<>();
    /**
     * Each sticker_listN holds the drawable ids of one category; the category click switch maps
     * strip positions 0 to 6 onto lists 1, 2, 3, 4, 5, 7 and 9 in that order.
     */
    private ArrayList<Integer> sticker_list1 = new ArrayList<>();
    private ArrayList<Integer> sticker_list2 = new ArrayList<>();
    private ArrayList<Integer> sticker_list3 = new ArrayList<>();
    private ArrayList<Integer> sticker_list4 = new ArrayList<>();
    private ArrayList<Integer> sticker_list5 = new ArrayList<>();
    private ArrayList<Integer> sticker_list7 = new ArrayList<>();
    private ArrayList<Integer> sticker_list9= new ArrayList<>();

    /**
     * The adapter currently attached to the grid; a category tap replaces it with a new instance
     * rather than changing its data.
     */
    private StickerList stickerList;
    private StickerCategory stickerCategory;
    /**
     * Loaded once in onCreate from R.anim.zoom_in; the grid items pass that same resource to
     * Glide's transition directly.
     */
    private Animation zoom_in;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the banner lookup and bindView, because their findViewById
        // calls search this content view.
        setContentView(R.layout.activity_sticker);

        // Hands the adView container to the shared AdsHandler instance for a banner; the cast
        // requires adView to be a LinearLayout in activity_sticker.
        AdsHandler.adsHandler.showFacebookBanner((LinearLayout) findViewById(R.id.adView));

        zoom_in = AnimationUtils.loadAnimation(this, R.anim.zoom_in);

        bindView();
    }

    /**
     * Looks up the views, gives each RecyclerView its layout manager, fills all eight drawable-id
     * lists and then attaches the two adapters, so both lists report full counts from the first
     * layout pass.
     */
    private void bindView(){
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        rv_sticker = (RecyclerView) findViewById(R.id.rv_sticker);
        // Five columns; StickerList's holder sizes each cell to one fifth of the display width so
        // that five cells fill a row.
        rv_sticker.setLayoutManager(new GridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false));

        rv_sticker_category = (RecyclerView) findViewById(R.id.rv_sticker_category);
        // The category strip scrolls sideways, one icon per category.
        rv_sticker_category.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The lists are filled before any adapter exists; each adapter reads the size of its list
        // in getItemCount.
        bindstickercategorylist();

        bindstickerlist1();

        bindstickerlist2();

        bindstickerlist3();

        bindstickerlist4();

        bindstickerlist5();

        bindstickerlist7();

        bindstickerlist9();

        stickerCategory = new StickerCategory();
        rv_sticker_category.setAdapter(stickerCategory);


        // The grid opens on sticker_list1, the same list that a tap on category position 0
        // selects.
        stickerList = new StickerList(sticker_list1);
        rv_sticker.setAdapter(stickerList);
    }

    @Override
    public void onClick(View view) {
        // Only iv_back is registered with this listener, so it is the only id handled here.
        switch (view.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // No setResult call happens on this path, so the caller receives Activity's default
        // RESULT_CANCELED and no sticker id.
        super.onBackPressed();
        finish();
    }

    /**
     * Binds one circular icon per entry of sticker_category_list; each icon's click listener swaps
     * the grid over to that category's sticker list.
     */
    private class StickerCategory extends RecyclerView.Adapter<StickerCategory.MyViewHolder>{
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(StickerActivity.this).inflate(R.layout.sticker_category_item, null));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            // The list holds Integer drawable resource ids, so Glide loads each icon from app
            // resources rather than from a file or URL.
            Glide.with(StickerActivity.this).load(sticker_category_list.get(position)).into(holder.civ_sticker_item);

            // The listener captures the position passed at bind time, and the switch below relies
            // on that value to pick the category.
            holder.civ_sticker_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each case builds a fresh StickerList over the chosen list and attaches it,
                    // which resets the grid to that category's first sticker. For example, a tap
                    // on position 5 shows sticker_list7, the 50 stickers from smiley31 to
                    // smiley80.
                    switch (position){
                        case 0:
                            stickerList = new StickerList(sticker_list1);
                            rv_sticker.setAdapter(stickerList);
                            stickerList.notifyDataSetChanged();
                            break;
                        case 1:
                            stickerList = new StickerList(sticker_list2);
                            rv_sticker.setAdapter(stickerList);
                            stickerList.notifyDataSetChanged();
                            break;
                        case 2:
                            stickerList = new StickerList(sticker_list3);
                            rv_sticker.setAdapter(stickerList);
                            stickerList.notifyDataSetChanged();
                            break;
                        case 3:
                            stickerList = new StickerList(sticker_list4);
                            rv_sticker.setAdapter(stickerList);
                            stickerList.notifyDataSetChanged();
                            break;
                        case 4:
                            stickerList = new StickerList(sticker_list5);
                            rv_sticker.setAdapter(stickerList);
                            stickerList.notifyDataSetChanged();
                            break;
                        case 5:
                            stickerList = new StickerList(sticker_list7);
                            rv_sticker.setAdapter(stickerList);
                            stickerList.notifyDataSetChanged();
                            break;
                        case 6:
                            stickerList = new StickerList(sticker_list9);
                            rv_sticker.setAdapter(stickerList);
                            stickerList.notifyDataSetChanged();
                            break;
                        // With seven categories, positions run from 0 to 6, so this fallback to
                        // sticker_list1 runs only if sticker_category_list grows without a
                        // matching case.
                        default:
                            stickerList = new StickerList(sticker_list1);
                            rv_sticker.setAdapter(stickerList);
                            stickerList.notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The strip has exactly as many icons as sticker_category_list has entries, seven
            // after bindstickercategorylist runs.
            return sticker_category_list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder{
            private CircleImageView civ_sticker_item;

            public MyViewHolder(View itemView) {
                super(itemView);

                // The item layout must contain a CircleImageView with id
                // civ_sticker_category_item, or the cast fails when a holder is created.
                civ_sticker_item = (CircleImageView) itemView.findViewById(R.id.civ_sticker_category_item);
            }
        }
    }

    /**
     * Grid adapter over one category's drawable ids; a sticker tap ends the activity and returns
     * the sticker's id as the result.
     */
    private class StickerList extends RecyclerView.Adapter<StickerList.MyViewHolder>{
        /**
         * The constructor replaces this empty list with the caller's list itself, so clearing or
         * refilling that sticker_listN field changes what this adapter shows.
         */
        private ArrayList<Integer> selected_sticker_list = new ArrayList<>();

        public StickerList(ArrayList<Integer> sticker_list) {
            selected_sticker_list = sticker_list;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(StickerActivity.this).inflate(R.layout.sticker_list_item, null));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            // Each sticker is loaded from its resource id with a zoom-in transition from
            // R.anim.zoom_in applied as Glide displays it.
            Glide.with(StickerActivity.this).load(selected_sticker_list.get(position)).transition(GenericTransitionOptions.with(R.anim.zoom_in)).into(holder.iv_sticker_list_item);

            holder.iv_sticker_list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The result carries the tapped sticker's drawable resource id under
                    // "sticker_id". The starting activity reads it from onActivityResult once
                    // finish() returns control to it.
                    Intent intent = new Intent();
                    intent.putExtra("sticker_id", selected_sticker_list.get(position));
                    // RESULT_OK tells the caller that a sticker was chosen; it is set before
                    // finish so the result goes back with this activity.
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                }
            });
        }

        @Override
        public int getItemCount() {
            // Grid size follows the attached list; for example, sticker_list1's 30 ids fill 6 rows
            // of 5.
            return selected_sticker_list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder{
            private ImageView iv_sticker_list_item;

            public MyViewHolder(View itemView) {
                super(itemView);

                iv_sticker_list_item = (ImageView) itemView.findViewById(R.id.iv_sticker_list_item);

                // The cell is made square at one fifth of the display width, matching the grid's
                // five columns. On a 1080-pixel-wide display, for example, each image becomes 216
                // by 216 pixels.
                Display display= getWindowManager().getDefaultDisplay();
                iv_sticker_list_item.getLayoutParams().width=display.getWidth()/5;
                iv_sticker_list_item.getLayoutParams().height=display.getWidth()/5;
            }
        }
    }
    /**
     * The icon for each category is the first drawable of its sticker list: smiley1, animal_1,
     * mix1_1, mix2_1, time_1, smiley31 and mix2_31 open lists 1, 2, 3, 4, 5, 7 and 9. Adding or
     * reordering an entry here means updating the click switch too.
     */
    private void bindstickercategorylist() {
        // Every list builder clears its list first, so a repeated call rebuilds the list instead
        // of appending duplicates.
        sticker_category_list.clear();
        sticker_category_list.add(R.drawable.smiley1);
        sticker_category_list.add(R.drawable.animal_1);
        sticker_category_list.add(R.drawable.mix1_1);
        sticker_category_list.add(R.drawable.mix2_1);
        sticker_category_list.add(R.drawable.time_1);
        sticker_category_list.add(R.drawable.smiley31);
        sticker_category_list.add(R.drawable.mix2_31);
    }

    /**
     * Fills category 0 with 30 ids, smiley1 through smiley30, which is 6 full grid rows.
     */
    private void bindstickerlist1() {
        sticker_list1.clear();
        sticker_list1.add(R.drawable.smiley1);
        sticker_list1.add(R.drawable.smiley2);
        sticker_list1.add(R.drawable.smiley3);
        sticker_list1.add(R.drawable.smiley4);
        sticker_list1.add(R.drawable.smiley5);
        sticker_list1.add(R.drawable.smiley6);
        sticker_list1.add(R.drawable.smiley7);
        sticker_list1.add(R.drawable.smiley8);
        sticker_list1.add(R.drawable.smiley9);
        sticker_list1.add(R.drawable.smiley10);
        sticker_list1.add(R.drawable.smiley11);
        sticker_list1.add(R.drawable.smiley12);
        sticker_list1.add(R.drawable.smiley13);
        sticker_list1.add(R.drawable.smiley14);
        sticker_list1.add(R.drawable.smiley15);
        sticker_list1.add(R.drawable.smiley16);
        sticker_list1.add(R.drawable.smiley17);
        sticker_list1.add(R.drawable.smiley18);
        sticker_list1.add(R.drawable.smiley19);
        sticker_list1.add(R.drawable.smiley20);
        sticker_list1.add(R.drawable.smiley21);
        sticker_list1.add(R.drawable.smiley22);
        sticker_list1.add(R.drawable.smiley23);
        sticker_list1.add(R.drawable.smiley24);
        sticker_list1.add(R.drawable.smiley25);
        sticker_list1.add(R.drawable.smiley26);
        sticker_list1.add(R.drawable.smiley27);
        sticker_list1.add(R.drawable.smiley28);
        sticker_list1.add(R.drawable.smiley29);
        sticker_list1.add(R.drawable.smiley30);
    }

    /**
     * Fills category 1 with 64 animal ids, animal_1 through animal_64, which is 12 full rows plus
     * 4 stickers in a 13th row.
     */
    private void bindstickerlist2() {
        sticker_list2.clear();
        sticker_list2.add(R.drawable.animal_1);
        sticker_list2.add(R.drawable.animal_2);
        sticker_list2.add(R.drawable.animal_3);
        sticker_list2.add(R.drawable.animal_4);
        sticker_list2.add(R.drawable.animal_5);
        sticker_list2.add(R.drawable.animal_6);
        sticker_list2.add(R.drawable.animal_7);
        sticker_list2.add(R.drawable.animal_8);
        sticker_list2.add(R.drawable.animal_9);
        sticker_list2.add(R.drawable.animal_10);
        sticker_list2.add(R.drawable.animal_11);
        sticker_list2.add(R.drawable.animal_12);
        sticker_list2.add(R.drawable.animal_13);
        sticker_list2.add(R.drawable.animal_14);
        sticker_list2.add(R.drawable.animal_15);
        sticker_list2.add(R.drawable.animal_16);
        sticker_list2.add(R.drawable.animal_17);
        sticker_list2.add(R.drawable.animal_18);
        sticker_list2.add(R.drawable.animal_19);
        sticker_list2.add(R.drawable.animal_20);
        sticker_list2.add(R.drawable.animal_21);
        sticker_list2.add(R.drawable.animal_22);
        sticker_list2.add(R.drawable.animal_23);
        sticker_list2.add(R.drawable.animal_24);
        sticker_list2.add(R.drawable.animal_25);
        sticker_list2.add(R.drawable.animal_26);
        sticker_list2.add(R.drawable.animal_27);
        sticker_list2.add(R.drawable.animal_28);
        sticker_list2.add(R.drawable.animal_29);
        sticker_list2.add(R.drawable.animal_30);
        sticker_list2.add(R.drawable.animal_31);
        sticker_list2.add(R.drawable.animal_32);
        sticker_list2.add(R.drawable.animal_33);
        sticker_list2.add(R.drawable.animal_34);
        sticker_list2.add(R.drawable.animal_35);
        sticker_list2.add(R.drawable.animal_36);
        sticker_list2.add(R.drawable.animal_37);
        sticker_list2.add(R.drawable.animal_38);
        sticker_list2.add(R.drawable.animal_39);
        sticker_list2.add(R.drawable.animal_40);
        sticker_list2.add(R.drawable.animal_41);
        sticker_list2.add(R.drawable.animal_42);
        sticker_list2.add(R.drawable.animal_43);
        sticker_list2.add(R.drawable.animal_44);
        sticker_list2.add(R.drawable.animal_45);
        sticker_list2.add(R.drawable.animal_46);
        sticker_list2.add(R.drawable.animal_47);
        sticker_list2.add(R.drawable.animal_48);
        sticker_list2.add(R.drawable.animal_49);
        sticker_list2.add(R.drawable.animal_50);
        sticker_list2.add(R.drawable.animal_51);
        sticker_list2.add(R.drawable.animal_52);
        sticker_list2.add(R.drawable.animal_53);
        sticker_list2.add(R.drawable.animal_54);
        sticker_list2.add(R.drawable.animal_55);
        sticker_list2.add(R.drawable.animal_56);
        sticker_list2.add(R.drawable.animal_57);
        sticker_list2.add(R.drawable.animal_58);
        sticker_list2.add(R.drawable.animal_59);
        sticker_list2.add(R.drawable.animal_60);
        sticker_list2.add(R.drawable.animal_61);
        sticker_list2.add(R.drawable.animal_62);
        sticker_list2.add(R.drawable.animal_63);
        sticker_list2.add(R.drawable.animal_64);
    }

    /**
     * Fills category 2 with 37 mix1_ ids. The numbering jumps from mix1_9 to mix1_11, so the grid
     * shows 8 rows, the last with 2 stickers.
     */
    private void bindstickerlist3() {
        sticker_list3.clear();
        sticker_list3.add(R.drawable.mix1_1);
        sticker_list3.add(R.drawable.mix1_2);
        sticker_list3.add(R.drawable.mix1_3);
        sticker_list3.add(R.drawable.mix1_4);
        sticker_list3.add(R.drawable.mix1_5);
        sticker_list3.add(R.drawable.mix1_6);
        sticker_list3.add(R.drawable.mix1_7);
        sticker_list3.add(R.drawable.mix1_8);
        sticker_list3.add(R.drawable.mix1_9);
        sticker_list3.add(R.drawable.mix1_11);
        sticker_list3.add(R.drawable.mix1_12);
        sticker_list3.add(R.drawable.mix1_13);
        sticker_list3.add(R.drawable.mix1_14);
        sticker_list3.add(R.drawable.mix1_15);
        sticker_list3.add(R.drawable.mix1_16);
        sticker_list3.add(R.drawable.mix1_17);
        sticker_list3.add(R.drawable.mix1_18);
        sticker_list3.add(R.drawable.mix1_19);
        sticker_list3.add(R.drawable.mix1_20);
        sticker_list3.add(R.drawable.mix1_21);
        sticker_list3.add(R.drawable.mix1_22);
        sticker_list3.add(R.drawable.mix1_23);
        sticker_list3.add(R.drawable.mix1_24);
        sticker_list3.add(R.drawable.mix1_25);
        sticker_list3.add(R.drawable.mix1_26);
        sticker_list3.add(R.drawable.mix1_27);
        sticker_list3.add(R.drawable.mix1_28);
        sticker_list3.add(R.drawable.mix1_29);
        sticker_list3.add(R.drawable.mix1_30);
        sticker_list3.add(R.drawable.mix1_31);
        sticker_list3.add(R.drawable.mix1_32);
        sticker_list3.add(R.drawable.mix1_33);
        sticker_list3.add(R.drawable.mix1_34);
        sticker_list3.add(R.drawable.mix1_35);
        sticker_list3.add(R.drawable.mix1_36);
        sticker_list3.add(R.drawable.mix1_37);
        sticker_list3.add(R.drawable.mix1_38);
    }

    /**
     * Fills category 3 with 22 ids, mix2_1 through mix2_22, which is 4 full rows and 2 stickers in
     * a fifth.
     */
    private void bindstickerlist4() {
        sticker_list4.clear();
        sticker_list4.add(R.drawable.mix2_1);
        sticker_list4.add(R.drawable.mix2_2);
        sticker_list4.add(R.drawable.mix2_3);
        sticker_list4.add(R.drawable.mix2_4);
        sticker_list4.add(R.drawable.mix2_5);
        sticker_list4.add(R.drawable.mix2_6);
        sticker_list4.add(R.drawable.mix2_7);
        sticker_list4.add(R.drawable.mix2_8);
        sticker_list4.add(R.drawable.mix2_9);
        sticker_list4.add(R.drawable.mix2_10);
        sticker_list4.add(R.drawable.mix2_11);
        sticker_list4.add(R.drawable.mix2_12);
        sticker_list4.add(R.drawable.mix2_13);
        sticker_list4.add(R.drawable.mix2_14);
        sticker_list4.add(R.drawable.mix2_15);
        sticker_list4.add(R.drawable.mix2_16);
        sticker_list4.add(R.drawable.mix2_17);
        sticker_list4.add(R.drawable.mix2_18);
        sticker_list4.add(R.drawable.mix2_19);
        sticker_list4.add(R.drawable.mix2_20);
        sticker_list4.add(R.drawable.mix2_21);
        sticker_list4.add(R.drawable.mix2_22);
    }

    /**
     * Fills category 4 with 20 ids, time_1 through time_20, exactly 4 full rows.
     */
    private void bindstickerlist5() {
        sticker_list5.clear();
        sticker_list5.add(R.drawable.time_1);
        sticker_list5.add(R.drawable.time_2);
        sticker_list5.add(R.drawable.time_3);
        sticker_list5.add(R.drawable.time_4);
        sticker_list5.add(R.drawable.time_5);
        sticker_list5.add(R.drawable.time_6);
        sticker_list5.add(R.drawable.time_7);
        sticker_list5.add(R.drawable.time_8);
        sticker_list5.add(R.drawable.time_9);
        sticker_list5.add(R.drawable.time_10);
        sticker_list5.add(R.drawable.time_11);
        sticker_list5.add(R.drawable.time_12);
        sticker_list5.add(R.drawable.time_13);
        sticker_list5.add(R.drawable.time_14);
        sticker_list5.add(R.drawable.time_15);
        sticker_list5.add(R.drawable.time_16);
        sticker_list5.add(R.drawable.time_17);
        sticker_list5.add(R.drawable.time_18);
        sticker_list5.add(R.drawable.time_19);
        sticker_list5.add(R.drawable.time_20);
    }

    /**
     * Fills category 5 with 50 ids, smiley31 through smiley80, which continues the smiley
     * numbering after sticker_list1's smiley30 and fills exactly 10 rows.
     */
    private void bindstickerlist7() {
        sticker_list7.clear();
        sticker_list7.add(R.drawable.smiley31);
        sticker_list7.add(R.drawable.smiley32);
        sticker_list7.add(R.drawable.smiley33);
        sticker_list7.add(R.drawable.smiley34);
        sticker_list7.add(R.drawable.smiley35);
        sticker_list7.add(R.drawable.smiley36);
        sticker_list7.add(R.drawable.smiley37);
        sticker_list7.add(R.drawable.smiley38);
        sticker_list7.add(R.drawable.smiley39);
        sticker_list7.add(R.drawable.smiley40);
        sticker_list7.add(R.drawable.smiley41);
        sticker_list7.add(R.drawable.smiley42);
        sticker_list7.add(R.drawable.smiley43);
        sticker_list7.add(R.drawable.smiley44);
        sticker_list7.add(R.drawable.smiley45);
        sticker_list7.add(R.drawable.smiley46);
        sticker_list7.add(R.drawable.smiley47);
        sticker_list7.add(R.drawable.smiley48);
        sticker_list7.add(R.drawable.smiley49);
        sticker_list7.add(R.drawable.smiley50);
        sticker_list7.add(R.drawable.smiley51);
        sticker_list7.add(R.drawable.smiley52);
        sticker_list7.add(R.drawable.smiley53);
        sticker_list7.add(R.drawable.smiley54);
        sticker_list7.add(R.drawable.smiley55);
        sticker_list7.add(R.drawable.smiley56);
        sticker_list7.add(R.drawable.smiley57);
        sticker_list7.add(R.drawable.smiley58);
        sticker_list7.add(R.drawable.smiley59);
        sticker_list7.add(R.drawable.smiley60);
        sticker_list7.add(R.drawable.smiley61);
        sticker_list7.add(R.drawable.smiley62);
        sticker_list7.add(R.drawable.smiley63);
        sticker_list7.add(R.drawable.smiley64);
        sticker_list7.add(R.drawable.smiley65);
        sticker_list7.add(R.drawable.smiley66);
        sticker_list7.add(R.drawable.smiley67);
        sticker_list7.add(R.drawable.smiley68);
        sticker_list7.add(R.drawable.smiley69);
        sticker_list7.add(R.drawable.smiley70);
        sticker_list7.add(R.drawable.smiley71);
        sticker_list7.add(R.drawable.smiley72);
        sticker_list7.add(R.drawable.smiley73);
        sticker_list7.add(R.drawable.smiley74);
        sticker_list7.add(R.drawable.smiley75);
        sticker_list7.add(R.drawable.smiley76);
        sticker_list7.add(R.drawable.smiley77);
        sticker_list7.add(R.drawable.smiley78);
        sticker_list7.add(R.drawable.smiley79);
        sticker_list7.add(R.drawable.smiley80);
    }
    /**
     * Fills category 6 with 49 ids, mix2_31 through mix2_79, which is 9 full rows plus 4 stickers;
     * sticker_list4 ends at mix2_22, so no id appears in both lists.
     */
    private void bindstickerlist9() {
        sticker_list9.clear();
        sticker_list9.add(R.drawable.mix2_31);
        sticker_list9.add(R.drawable.mix2_32);
        sticker_list9.add(R.drawable.mix2_33);
        sticker_list9.add(R.drawable.mix2_34);
        sticker_list9.add(R.drawable.mix2_35);
        sticker_list9.add(R.drawable.mix2_36);
        sticker_list9.add(R.drawable.mix2_37);
        sticker_list9.add(R.drawable.mix2_38);
        sticker_list9.add(R.drawable.mix2_39);
        sticker_list9.add(R.drawable.mix2_40);
        sticker_list9.add(R.drawable.mix2_41);
        sticker_list9.add(R.drawable.mix2_42);
        sticker_list9.add(R.drawable.mix2_43);
        sticker_list9.add(R.drawable.mix2_44);
        sticker_list9.add(R.drawable.mix2_45);
        sticker_list9.add(R.drawable.mix2_46);
        sticker_list9.add(R.drawable.mix2_47);
        sticker_list9.add(R.drawable.mix2_48);
        sticker_list9.add(R.drawable.mix2_49);
        sticker_list9.add(R.drawable.mix2_50);
        sticker_list9.add(R.drawable.mix2_51);
        sticker_list9.add(R.drawable.mix2_52);
        sticker_list9.add(R.drawable.mix2_53);
        sticker_list9.add(R.drawable.mix2_54);
        sticker_list9.add(R.drawable.mix2_55);
        sticker_list9.add(R.drawable.mix2_56);
        sticker_list9.add(R.drawable.mix2_57);
        sticker_list9.add(R.drawable.mix2_58);
        sticker_list9.add(R.drawable.mix2_59);
        sticker_list9.add(R.drawable.mix2_60);
        sticker_list9.add(R.drawable.mix2_61);
        sticker_list9.add(R.drawable.mix2_62);
        sticker_list9.add(R.drawable.mix2_63);
        sticker_list9.add(R.drawable.mix2_64);
        sticker_list9.add(R.drawable.mix2_65);
        sticker_list9.add(R.drawable.mix2_66);
        sticker_list9.add(R.drawable.mix2_67);
        sticker_list9.add(R.drawable.mix2_68);
        sticker_list9.add(R.drawable.mix2_69);
        sticker_list9.add(R.drawable.mix2_70);
        sticker_list9.add(R.drawable.mix2_71);
        sticker_list9.add(R.drawable.mix2_72);
        sticker_list9.add(R.drawable.mix2_73);
        sticker_list9.add(R.drawable.mix2_74);
        sticker_list9.add(R.drawable.mix2_75);
        sticker_list9.add(R.drawable.mix2_76);
        sticker_list9.add(R.drawable.mix2_77);
        sticker_list9.add(R.drawable.mix2_78);
        sticker_list9.add(R.drawable.mix2_79);
    }
}
