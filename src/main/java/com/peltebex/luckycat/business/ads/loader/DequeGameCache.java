/*
 * Keeps ads in a thread-safe linked deque used as a first-in, first-out queue: add and addGame
 * push at the head, and take and takeLast poll from the tail, so the oldest entry comes out first.
 * The raw GameCache methods cast each added Type to Game, so a value that is not a Game fails with
 * ClassCastException. removeIf walks the deque and drops every entry the filter reports true for.
 */
package com.peltebex.luckycat.business.ads.loader;

import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.business.ads.core.GameCache;
import com.peltebex.luckycat.business.ads.core.ItemFilter;
import com.peltebex.luckycat.common.bean.Game;
import com.peltebex.luckycat.common.bean.Type;

import java.util.Iterator;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class DequeGameCache implements GameCache {

    private BlockingDeque<Game> games = new LinkedBlockingDeque<>();

    private int limit;

    @Override
    public Type take() {
        return takeLast();
    }

    @Override
    public void add(Type type) {
        addGame((Game) type);
    }

    @Override
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void addGame(Game game) {
        // Newest entries go to the head; for example, adding A then B gives [B, A], so takeLast
        // returns A first.
        games.addFirst(game);
    }


    public Game takeLast() {

        Game game = null;

        try {
            // The empty check skips the poll when there is nothing to take. If another thread
            // empties the deque between the check and the poll, the poll returns null without waiting.
            if (!AppUtils.isNull(games) && !games.isEmpty()) {
                game = games.pollLast(0, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException ex) {
            // Restores the interrupt flag that the exception cleared so callers can still see it;
            // the method then returns null.
            Thread.currentThread().interrupt();
            ex.printStackTrace();
        }

        return game;
    }

    @Override
    public void removeIf(ItemFilter callback) {
        try {
            if (AppUtils.isNull(games) || games.isEmpty() || AppUtils.isNull(callback)) {
                return;
            }
            // LinkedBlockingDeque iterators are weakly consistent, so removing through them during
            // the walk does not throw ConcurrentModificationException.
            Iterator<Game> iterator = games.iterator();
            if (AppUtils.isNull(iterator)) {
                return;
            }

            while (iterator.hasNext()) {
                boolean test = callback.test(iterator.next());
                if (test) {
                    iterator.remove();
                }
            }
        } catch (Exception ex) {
            // Any exception, including one thrown by the filter, stops the walk; entries removed
            // before it stay removed.
            ex.printStackTrace();
        }
    }
}
