package com.lu99.nanami.adapter;

/**
 * Picture grid of the publish screen. It is the goods picture grid under this name: the same
 * QN_upload items, the trailing "#添加#" add tile, chose_img to pick and chose_icon to remove.
 */
public class UploadPictureMultiAdapter extends AddGoodsPictureMultiAdapter {
}
