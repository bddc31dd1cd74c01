/*
 * Reacts to item events by switching rule-editing controls between a shared mode and a separate
 * mode, keeping each component's enabled state in step with the CodeMerger flag passed to setBoth.
 * The constructor only stores the eight references, and itemStateChanged then drives them. The
 * "on" text areas, fields and button end up enabled in both branches, while the "off" ones are
 * toggled.
 */
package talbetix;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// When selected, only the "on" controls stay enabled and the merger uses one rule for both.

public class OneRuleListener implements ItemListener {
    TextArea onTA;
    TextArea offTA;
    TextArea onFields;
    TextArea offFields;
    Button onButton;
    Button offButton;
    Checkbox offCheckbox;
    CodeMerger myMerger;

            public OneRuleListener(TextArea onTA, TextArea offTA,
                                   TextArea onFields, TextArea offFields,
                                   Button onButton, Button offButton,
                                   Checkbox offCheckbox, CodeMerger myMerger) {
                    this.onTA = onTA;
                    this.offTA = offTA;
                    this.onFields = onFields;
                    this.offFields = offFields;
                    this.onButton = onButton;
                    this.offButton = offButton;
                    this.offCheckbox = offCheckbox;
                    this.myMerger = myMerger;
            }

            public void itemStateChanged(ItemEvent IE) {
                if (IE.getStateChange() == ItemEvent.SELECTED) {
                        onTA.setEnabled(true);
                        offTA.setEnabled(false);
                        onFields.setEnabled(true);
                        offFields.setEnabled(false);
                        onButton.setEnabled(true);
                        offButton.setEnabled(false);
                        // The off checkbox is cleared before it is disabled, so it is never left
                        // checked while it is locked.
                        offCheckbox.setState(false);
                        offCheckbox.setEnabled(false);
                        myMerger.setBoth(true);
            }
                else {
                        onTA.setEnabled(true);
                        offTA.setEnabled(true);
                        onFields.setEnabled(true);
                        offFields.setEnabled(true);
                        onButton.setEnabled(true);
                        offButton.setEnabled(true);
                        // Deselecting re-enables the off checkbox but does not restore its earlier
                        // state, so it stays cleared until the user ticks it again.
                        offCheckbox.setEnabled(true);
                        myMerger.setBoth(false);
            }
        }
}
