/*
 * Hands the host typed search keywords and the chosen result row with its keyword.
 */
package com.oblabex.broker.business.home.view.fragment.search;

import com.oblabex.broker.business.home.data.model.SearchEntity;

public interface IOnSearchClickListener {
    void OnSearchClick(String keyword);

    void OnResult(SearchEntity historys, String keyword);

}
