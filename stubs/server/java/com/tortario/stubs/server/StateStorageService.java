/*
 * Stand-in for the account service's state storage under /state/: keeps each signed-in user's
 * saved state ({house, patronus}) and answers DaltonStateStorageApi; 424 means nothing is saved.
 */
package com.tortario.stubs.server;

import com.google.gson.JsonObject;
import com.tortario.stubs.server.McwServer.Reply;
import com.tortario.stubs.server.McwServer.Request;

import java.util.HashMap;
import java.util.Map;

final class StateStorageService {

  private final AccountService accounts;
  private final Map<String, JsonObject> states = new HashMap<>();

  StateStorageService(AccountService accounts) {
    this.accounts = accounts;
    accounts.onDelete = this::remove;
  }

  synchronized void remove(String tid) {
    states.remove(tid);
  }

  synchronized Reply handle(Request request) {
    if (!"1/state".equals(request.path)) return Reply.error(404, null, "NOT_FOUND", "No such path: " + request.path);
    AccountService.Account account = accounts.liveAccount(request);
    if (account == null) return Reply.error(401, "Authorization", "UNAUTHORIZED", "Missing or unknown auth token.");
    switch (request.method) {
      case "GET": {
        JsonObject state = states.get(account.tid);
        return state == null
            ? Reply.error(424, "state", "NO_SAVED_STATE_FOR_USER", "Nothing is saved for this user.")
            : Reply.json(200, state);
      }
      case "PUT": {
        JsonObject sent = request.json();
        JsonObject state = new JsonObject();
        state.addProperty("house", sent.has("house") && !sent.get("house").isJsonNull() ? sent.get("house").getAsString() : "");
        state.addProperty("patronus", sent.has("patronus") && !sent.get("patronus").isJsonNull() ? sent.get("patronus").getAsString() : "");
        states.put(account.tid, state);
        return Reply.empty(200);
      }
      case "DELETE":
        return states.remove(account.tid) == null
            ? Reply.error(424, "state", "NO_SAVED_STATE_FOR_USER", "Nothing is saved for this user.")
            : Reply.empty(200);
      default:
        return Reply.error(405, null, "METHOD_NOT_ALLOWED", request.method + " 1/state");
    }
  }
}
