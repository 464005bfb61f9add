/*
 * Holds the form's title, items, optional web page and commands, and rebuilds its Android views
 * from them each time Display asks for its view. The game addresses items by their index in the
 * list. Each item records this form as its owner, so the item's own buttons can report commands
 * through it.
 */
package javax.microedition.lcdui;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordetix.android.Platform;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of items under a title, with a button per command. A form with a url shows that page
 * below its items, and the load message until the page has loaded.
 */
public class Form extends Displayable
{
    private final String title;
    private final List<Item> items = new ArrayList<Item>();
    /**
     * Built from the main activity, so forms must be created after it is set.
     */
    private final ScrollView scroll = new ScrollView(Platform.mainActivity);
    private final LinearLayout layout = new LinearLayout(Platform.mainActivity);
    private String url;
    private String loadMsg;

    public Form(String title)
    {
        this.title = title;
        layout.setOrientation(LinearLayout.VERTICAL);
        // Stretches the layout to fill the screen when its content is shorter.
        scroll.setFillViewport(true);
        scroll.addView(layout);
    }

    public int append(Item item)
    {
        insert(items.size(), item);
        // The new item is last, so with three items already present this returns 3.
        return items.size() - 1;
    }

    public void insert(int itemNum, Item item)
    {
        item.owner = this;
        // Inserting shifts later items up by one: inserting at 0 into [Name] gives [Note, Name].
        items.add(itemNum, item);
    }

    public Item get(int itemNum)
    {
        return items.get(itemNum);
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setLoadMsg(String msg)
    {
        loadMsg = msg;
    }

    View getView()
    {
        Context context = layout.getContext();
        // Clearing first keeps repeated shows from duplicating views, and it detaches the items'
        // views so they can be added again.
        layout.removeAllViews();
        TextView titleView = new TextView(context);
        titleView.setText(title);
        layout.addView(titleView);
        for (Item item : items)
        {
            layout.addView(item.view);
        }
        if (url != null)
        {
            final TextView message = new TextView(context);
            message.setText(loadMsg);
            // A new WebView is made on every build, so each show loads the page afresh.
            WebView page = new WebView(context);
            page.setWebViewClient(new WebViewClient()
            {
                @Override
                public void onPageFinished(WebView view, String loaded)
                {
                    // GONE also frees the space the message took.
                    message.setVisibility(View.GONE);
                }
            });
            page.loadUrl(url);
            layout.addView(message);
            layout.addView(page);
        }
        for (final Command cmd : commands)
        {
            Button button = new Button(context);
            button.setText(cmd.getLabel());
            button.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    commandAction(cmd);
                }
            });
            layout.addView(button);
        }
        return scroll;
    }
}
