/*
 * Receives taps from SearchAdapter on result rows, history rows and the clear-history control.
 */
package com.oblabex.broker.business.home.view.fragment.search;

import com.oblabex.broker.business.home.data.model.SearchEntity;

public interface IOnItemClickListener {
    void onItemClick(SearchEntity historys);

    void onItemHistoryClick(SearchEntity historys);

    void onItemDeleteClick();
}
