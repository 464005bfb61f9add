/*
 * Stand-in for ShareSDK, a sharing service that is not rebuilt here: a plain replacement that lets
 * the game's code run. See README.md.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * Keeps the fields set; show() reports them to the callback as shared to the platform set, or an
 * error when ShareSDK was not initialised.
 */
public class OnekeyShare
{
    private final HashMap<String, Object> fields = new HashMap<String, Object>();
    private PlatformActionListener callback;

    public void setTitle(String title)
    {
        fields.put("title", title);
    }

    public void setTitleUrl(String titleUrl)
    {
        fields.put("titleUrl", titleUrl);
    }

    public void setText(String text)
    {
        fields.put("text", text);
    }

    public void setImagePath(String imagePath)
    {
        fields.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl)
    {
        fields.put("imageUrl", imageUrl);
    }

    public void setUrl(String url)
    {
        fields.put("url", url);
    }

    public void setFilePath(String filePath)
    {
        fields.put("filePath", filePath);
    }

    public void setComment(String comment)
    {
        fields.put("comment", comment);
    }

    public void setSite(String site)
    {
        fields.put("site", site);
    }

    public void setSiteUrl(String siteUrl)
    {
        fields.put("siteUrl", siteUrl);
    }

    public void setSilent(boolean silent)
    {
        fields.put("silent", silent);
    }

    public void setPlatform(String platform)
    {
        fields.put("platform", platform);
    }

    public void setCallback(PlatformActionListener callback)
    {
        this.callback = callback;
    }

    /**
     * Calls the callback at once, before returning, with a copy of the fields and ignores the
     * context. The ShareSDK OnekeyShare shares over the network and calls back when the platform
     * answers.
     */
    public void show(Context context)
    {
        Platform platform = new Platform((String) fields.get("platform"));
        if (ShareSDK.isStarted())
        {
            callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>(fields));
        }
        else
        {
            callback.onError(platform, Platform.ACTION_SHARE, new IllegalStateException("ShareSDK is not initialised"));
        }
    }
}
