/*
 * Wrapper holding a public list of ShareAppBean entries.
 */
package com.oblabex.broker.user.data.model;

import java.util.List;

public class ShareAppBody {

    public List<ShareAppBean> list;

}
