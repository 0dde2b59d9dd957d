package com.belrilor.mod.client;

import com.belrilor.mod.data.MailMessage;

import java.util.Collections;
import java.util.List;

/**
 * Клиентское хранилище почты.
 */
public class MailClientState {

    /** Входящие письма текущего игрока. */
    public static volatile List<MailMessage> inbox = Collections.emptyList();

    /** Время последнего обновления. */
    public static volatile long lastUpdated = 0L;

    /** Список онлайн-игроков. */
    public static volatile List<String> onlinePlayers = Collections.emptyList();
}
