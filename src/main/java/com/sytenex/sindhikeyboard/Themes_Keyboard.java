/*
 * Shows a list of ten keyboard themes and records which one the user picks. Each row shows a
 * background drawable and a label taken from two parallel arrays, and a tick on the row whose
 * index matches the "theme" value stored through YourPreference. Tapping a row stores that index,
 * applies the matching drawable to SimpleIME_Sindhi.kv when it is non-null, and re-attaches the
 * adapter so every row re-reads the stored index and the tick moves.
 */
package com.sytenex.sindhikeyboard;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class Themes_Keyboard extends AppCompatActivity {
    ListView listView;
    YourPreference yourPreference;
    /**
     * Index i here, the label at index i of theme_index_array, and the stored theme value i all
     * refer to the same theme, so the two arrays must keep the same length and order.
     */
    int background_array[]=new int[]{R.drawable.kb_one, R.drawable.kb_two,R.drawable.kb_three,R.drawable.kb_four,R.drawable.kb_five,R.drawable.kb_six,R.drawable.kb_seven,R.drawable.kb_eight,R.drawable.kb_nine,R.drawable.kb_ten};

    String theme_index_array[] = new String[] {"Theme 1","Theme 2","Theme 3","Theme 4","Theme 5","Theme 6","Theme 7","Theme 8","Theme 9","Theme 10"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes__keyboard);

        // This must be set before setAdapter, because the adapter's getView reads this outer field
        // for every row it draws.
        yourPreference = YourPreference.getInstance(this);
            listView = findViewById(R.id.list_view);

        final ListAdapter listAdapter = new List_Adapter(Themes_Keyboard.this,background_array,theme_index_array);

        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each branch stores the position and, when SimpleIME_Sindhi.kv is non-null, gives
                // it the drawable at the same index of background_array. For example, position 4
                // stores 4 and applies kb_five.
                if(position == 0) {
                    yourPreference.save_theme("theme", 0);
                    if(SimpleIME_Sindhi.kv != null)
                        SimpleIME_Sindhi.kv.setBackgroundResource(R.drawable.kb_one);
                }
                else  if(position == 1) {
                    yourPreference.save_theme("theme", 1);
                    if(SimpleIME_Sindhi.kv != null)
                        SimpleIME_Sindhi.kv.setBackgroundResource(R.drawable.kb_two);
                }
                else  if(position == 2) {
                    yourPreference.save_theme("theme", 2);
                    if(SimpleIME_Sindhi.kv != null)
                        SimpleIME_Sindhi.kv.setBackgroundResource(R.drawable.kb_three);
                }
                else  if(position == 3) {
                    yourPreference.save_theme("theme", 3);
                    if(SimpleIME_Sindhi.kv != null)
                        SimpleIME_Sindhi.kv.setBackgroundResource(R.drawable.kb_four);
                }
                else  if(position == 4) {
                    yourPreference.save_theme("theme", 4);
                    if(SimpleIME_Sindhi.kv != null)
                        SimpleIME_Sindhi.kv.setBackgroundResource(R.drawable.kb_five);
                }
                else  if(position == 5) {
                    yourPreference.save_theme("theme", 5);
                    if (SimpleIME_Sindhi.kv != null)
                        SimpleIME_Sindhi.kv.setBackgroundResource(R.drawable.kb_six);
                }
                else  if(position == 6) {
                    yourPreference.save_theme("theme", 6);
                    if(SimpleIME_Sindhi.kv != null)
                        SimpleIME_Sindhi.kv.setBackgroundResource(R.drawable.kb_seven);
                }
                else  if(position == 7) {
                    yourPreference.save_theme("theme", 7);
                    if (SimpleIME_Sindhi.kv != null)
                        SimpleIME_Sindhi.kv.setBackgroundResource(R.drawable.kb_eight);
                }
                else  if(position == 8) {
                    yourPreference.save_theme("theme", 8);
                    if (SimpleIME_Sindhi.kv != null)
                        SimpleIME_Sindhi.kv.setBackgroundResource(R.drawable.kb_nine);
                }
                else  if(position == 9) {
                    yourPreference.save_theme("theme", 9);
                    if (SimpleIME_Sindhi.kv != null)
                        SimpleIME_Sindhi.kv.setBackgroundResource(R.drawable.kb_ten);
                }
                // This runs for every clicked position, so the stored value always ends up equal
                // to the row index, whichever branch above ran.
                yourPreference.save_theme("theme", position);
                Toast.makeText(Themes_Keyboard.this, "Theme Saved", Toast.LENGTH_SHORT).show();

                // Re-attach the adapter so the tick mark moves to the chosen theme
                listView.setAdapter(listAdapter);
                // This keeps the list on the chosen row after the adapter is set again.
                listView.setSelection(position);

            }
        });
    }
    /**
     * An inner class, so getView can read the activity's yourPreference field directly. The list's
     * row count comes from theme_index_array, so each position passed to getView is also a valid
     * index into images_array.
     */
    class List_Adapter extends ArrayAdapter<String> {
        Context c;
        String theme_index_array[];
        int images_array[];
        List_Adapter(Context context,int background_array[],String theme_index_array[]) {
            super(context, R.layout.item_theme,R.id.tick_image,theme_index_array);
            this.images_array = background_array;
            this.theme_index_array = theme_index_array;
        }
        @Override
        @NonNull
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row may still show the tick or background of an earlier position, so the
            // steps below set both on every call.
            View v = convertView;
            if(v == null)
            {
                LayoutInflater inflater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.item_theme ,parent, false);
            }

           // The stored index is read for each row rather than cached, so drawing the rows again
           // is enough to show a new choice. For example, with 3 stored, only position 3 shows the
           // tick, labelled "Theme 4" on kb_four.
           int thm_indx = yourPreference.get_theme("theme");

            FrameLayout frameLayout = v.findViewById(R.id.item_theme);
            TextView theme_index = v.findViewById(R.id.theme_index);
            ImageView imageView = v.findViewById(R.id.tick_image);

            // INVISIBLE rather than GONE keeps the tick's space, so rows keep the same layout
            // whether or not they are selected.
            if(thm_indx == position)
                imageView.setVisibility(View.VISIBLE);
            else if(thm_indx != position)
                imageView.setVisibility(View.INVISIBLE);
            frameLayout.setBackgroundResource(images_array[position]);

            theme_index.setText(theme_index_array[position]);

            return v;
        }
    }
}
