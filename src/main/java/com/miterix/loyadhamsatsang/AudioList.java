package com.miterix.loyadhamsatsang;

/**
 * Lists the audios of the album that AudioAlbumListAllKirtan or AudioAlbumListAudioBook stored in
 * "Audio_Data", with its folder code. A tap opens Test_Play_Audio as in AudioCategoryList.
 */
public class AudioList extends AudioCategoryList {

	@Override
	String listUrl() {
		return "https://www.media-portal.example/site_admin/index.php/webservice/audio_list?folder_code="
				+ audio_album_detail.getString("Folder_code", "")
				+ "&album_code="
				+ audio_album_detail.getString("Album_Id", "");
	}
}
