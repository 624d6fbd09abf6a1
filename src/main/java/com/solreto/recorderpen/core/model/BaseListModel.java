package com.solreto.recorderpen.core.model;

import java.util.ArrayList;

/**
 * The server's answer to a list request, with the rows in data.
 */
public class BaseListModel extends BaseModel<ArrayList> {
}
