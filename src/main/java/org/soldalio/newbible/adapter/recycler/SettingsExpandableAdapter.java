/*
 * Builds the settings list from four fixed sections through the create factory, each a title item
 * owning one body item whose Type decides the body layout. getChildViewType turns that Type into a
 * view type and onCreateChildViewHolder turns it back to choose the holder, so the two must stay
 * in step. Every body holder gets the same SettingsHolderListener, and the section helpers find a
 * section from its first child's Type.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;

import good.news.bible.offline.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.SettingsAudioViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsChildViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsColorViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsFontViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsHolderListener;
import org.soldalio.newbible.adapter.holder.SettingsOtherViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsTitleViewHolder;
import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.model.SettingsTitleItem;

/**
 * The settings screen's sections: font, colours, audio and other. Each is a title row that
 * expands to one body row.
 */
public class SettingsExpandableAdapter extends ExpandableRecyclerAdapter<SettingsTitleItem, SettingsBodyItem, SettingsTitleViewHolder, SettingsChildViewHolder> {

    /**
     * Shared by every body holder and set on each one in onCreateChildViewHolder.
     */
    private SettingsHolderListener listener;

    /**
     * Private so that the section list is only ever built by create.
     */
    private SettingsExpandableAdapter(@NonNull List<SettingsTitleItem> parentList, SettingsHolderListener listener) {
        super(parentList);
        this.listener = listener;
    }

    public static SettingsExpandableAdapter create(SettingsHolderListener listener) {
        // The order added here is the order on screen and fixes the parent positions: font 0,
        // colour 1, audio 2, other 3.
        List<SettingsTitleItem> items = new ArrayList<>();
        items.add(new SettingsTitleItem(R.string.settings_section_font, new SettingsBodyItem(SettingsBodyItem.Type.FONT)));
        items.add(new SettingsTitleItem(R.string.settings_section_color, new SettingsBodyItem(SettingsBodyItem.Type.COLOR)));
        items.add(new SettingsTitleItem(R.string.settings_section_audio, new SettingsBodyItem(SettingsBodyItem.Type.AUDIO)));
        items.add(new SettingsTitleItem(R.string.settings_section_other, new SettingsBodyItem(SettingsBodyItem.Type.OTHER)));
        return new SettingsExpandableAdapter(items, listener);
    }

    public boolean isColorSection(int parentPosition) {
        return getSectionType(parentPosition) == SettingsBodyItem.Type.COLOR;
    }

    /**
     * The parent position of the audio section, or -1 when there is none.
     */
    public int getSoundPosition() {
        // Searches by Type instead of returning a fixed index, so reordering the sections in
        // create keeps it right; with the list create builds it returns 2.
        for (int i = 0; i < getParentList().size(); i++) {
            if (getSectionType(i) == SettingsBodyItem.Type.AUDIO) {
                return i;
            }
        }
        return -1;
    }

    private SettingsBodyItem.Type getSectionType(int parentPosition) {
        // Every section needs at least one child, as create gives each exactly one; the first
        // child's Type stands for the whole section.
        return getParentList().get(parentPosition).getChildList().get(0).getType();
    }

    @NonNull
    @Override
    public SettingsTitleViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        View view = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.item_settings_title, parentViewGroup, false);
        return new SettingsTitleViewHolder(view);
    }

    @NonNull
    @Override
    public SettingsChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(childViewGroup.getContext());
        SettingsChildViewHolder holder;
        // Reverses getChildViewType: if COLOR has ordinal 1, its view type is TYPE_FIRST_USER + 1,
        // and subtracting TYPE_FIRST_USER gives back 1, which values() maps to COLOR.
        switch (SettingsBodyItem.Type.values()[viewType - TYPE_FIRST_USER]) {
            case FONT:
                holder = new SettingsFontViewHolder(inflater.inflate(R.layout.item_settings_font, childViewGroup, false));
                break;
            case COLOR:
                holder = new SettingsColorViewHolder(inflater.inflate(R.layout.item_settings_color, childViewGroup, false));
                break;
            case AUDIO:
                holder = new SettingsAudioViewHolder(inflater.inflate(R.layout.item_settings_audio, childViewGroup, false));
                break;
            // Covers OTHER and any Type that is not FONT, COLOR or AUDIO.
            default:
                holder = new SettingsOtherViewHolder(inflater.inflate(R.layout.item_settings_other, childViewGroup, false));
                break;
        }
        // Set after construction so every kind of body holder is wired the same way, whichever
        // branch built it.
        holder.setSettingsHolderListener(listener);
        return holder;
    }

    @Override
    public void onBindParentViewHolder(@NonNull SettingsTitleViewHolder parentViewHolder, int parentPosition, @NonNull SettingsTitleItem parent) {
        // Title rows are bound from their SettingsTitleItem alone; expanding and collapsing are
        // left to the library.
        parentViewHolder.bind(parent);
    }

    @Override
    public void onBindChildViewHolder(@NonNull SettingsChildViewHolder childViewHolder, int parentPosition, int childPosition, @NonNull SettingsBodyItem child) {
        childViewHolder.updateView(child);
    }

    /**
     * One view type per section kind, all above the library's own types.
     */
    @Override
    public int getChildViewType(int parentPosition, int childPosition) {
        // Each Type gets its own view type, so RecyclerView keeps separate holder pools and a
        // colour body never reuses a font holder; ordinals may shift if Type constants are
        // reordered, which is harmless because both directions use the same ordinals at run time.
        return TYPE_FIRST_USER + getParentList().get(parentPosition).getChildList().get(childPosition).getType().ordinal();
    }
}
