package rs.zendenix.icmynet.view.commons.panel.search.controller;

import rs.zendenix.icmynet.view.commons.panel.search.ResultInfo;

/**
 * Callbacks for choosing a search result with the mouse.
 */
public interface ItemSelectionController {
    /**
     * Fired on single click
     * 
     * @param resultInfo the clicked result
     */
    void onClick(ResultInfo resultInfo);
    
    /**
     * Fired on double click
     * 
     * @param resultInfo the clicked result
     */
    void onDoubleClick(ResultInfo resultInfo);
}
