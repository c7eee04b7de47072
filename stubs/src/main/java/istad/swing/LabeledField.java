package istad.swing;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Stand-in for the host application: a caption beside a text field.
 */
public class LabeledField extends JPanel
{
	JLabel lblCaption=new JLabel();
	JTextField tfValue=new JTextField(20);

	public LabeledField()
	{
		super(new BorderLayout());
		add(lblCaption, BorderLayout.WEST);
		add(tfValue, BorderLayout.CENTER);
	}

	public void setCaption(String strCaption){lblCaption.setText(strCaption);}
	public void setValue(String strValue){tfValue.setText(strValue);}
	public String getValue(){return tfValue.getText();}
}
