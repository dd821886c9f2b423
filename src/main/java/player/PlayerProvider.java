package player;

import com.selranor.decode.api.IMediaPlayer;

/** 提供 IMediaPlayer 实例。 */
public interface PlayerProvider {
    /**
     * May return null. attachPlayer then stores null and stops setup.
     */
    IMediaPlayer getPlayer();
}
