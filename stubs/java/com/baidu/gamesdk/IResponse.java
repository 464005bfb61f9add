/*
 * Stand-in for the Baidu game SDK, a sign-in, billing and ad service that is not rebuilt here: a
 * plain replacement that lets the game's code run. See README.md.
 */
package com.baidu.gamesdk;

public interface IResponse<T>
{
    void onResponse(int resultCode, String resultDesc, T extraData);
}
