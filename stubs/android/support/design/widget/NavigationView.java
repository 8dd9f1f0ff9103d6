// Stand-in for the design library's NavigationView: a list of the items of its menu resource (app:menu)
// that reports taps to its listener and checks the checkable ones.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the design library's NavigationView, a FrameLayout that draws its menu below a header,
 * this stub is itself a ListView of plain text rows and has no header.
 */
public class NavigationView extends ListView implements AdapterView.OnItemClickListener {
    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
            }
        }
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            items.add(menu.getItem(i));
        }
        setChoiceMode(CHOICE_MODE_SINGLE);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, items));
        setOnItemClickListener(this);
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCheckedItem(int id) {
        menu.findItem(id).setChecked(true);
        showChecked();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuItem item = menu.getItem(position);
        if (listener != null && listener.onNavigationItemSelected(item) && item.isCheckable()) {
            item.setChecked(true);
        }
        showChecked();
    }

    private void showChecked() {
        for (int i = 0; i < menu.size(); i++) {
            setItemChecked(i, menu.getItem(i).isChecked());
        }
    }
}
