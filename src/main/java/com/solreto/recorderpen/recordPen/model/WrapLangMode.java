package com.solreto.recorderpen.recordPen.model;

import com.solreto.recorderpen.weight.expandrecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * A language group of the picker: the group's own language and its regional variants.
 */
public class WrapLangMode extends ExpandableGroup<TranslateLanModel> {
    private final TranslateLanModel baiduLanModel;

    public WrapLangMode(String title, List<TranslateLanModel> items, TranslateLanModel baiduLanModel) {
        super(title, items);
        this.baiduLanModel = baiduLanModel;
    }

    public TranslateLanModel getBaiduLanModel() {
        return baiduLanModel;
    }
}
